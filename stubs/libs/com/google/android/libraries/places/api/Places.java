// Stand-in for the Places SDK's Places (a network service): searches and fetches the places in KNOWN_PLACES.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Places {
    /** The places the stand-in service knows; a test adds to it. */
    public static final List<Place> KNOWN_PLACES = new CopyOnWriteArrayList<>();

    private static boolean initialized;

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    /**
     * This builds a client without the initialization check the SDK makes. The SDK throws
     * IllegalStateException before Places.initialize.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient() {
            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Place place : KNOWN_PLACES) {
                    if (place.getId().equals(request.getPlaceId())) return Tasks.forResult(FetchPlaceResponse.newInstance(place));
                }
                // An unknown id fails with IllegalArgumentException, while the SDK reports an
                // ApiException.
                return Tasks.forException(new IllegalArgumentException("Unknown place id " + request.getPlaceId()));
            }

            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                String query = request.getQuery().toLowerCase(Locale.ROOT);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Place place : KNOWN_PLACES) {
                    String text = place.getName() + ", " + place.getAddress();
                    // This is a plain case-blind substring match kept in list order, while the SDK
                    // ranks its predictions.
                    if (text.toLowerCase(Locale.ROOT).contains(query)) predictions.add(new AutocompletePrediction(place.getId(), text));
                }
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
            }
        };
    }
}
