// Stand-in for the old Google Play services Places API (play-services-places): only the API names a GoogleApiClient adds.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>();
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>();

    private Places() {
    }
}
