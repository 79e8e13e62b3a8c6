/*
 * Drives the driver-request screens under Robolectric against the test server. A logged-in user
 * opens the request form from Home and picks a place on the map picker. The user then sets a date
 * and times, takes a vehicle type from the list picker, adds passengers and submits; the test then
 * checks the row that the server stored. Screens that the form opens for a result run inside
 * forResult callbacks, and each result goes back to the form before the test carries on. Location
 * is granted and simulated through Robolectric shadows, and the picker's geocoder is reached by
 * reflection so that the test can set the addresses it returns.
 */
package com.brimevan.eventdrivermanagement;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivity;
import com.brimevan.eventdrivermanagement.driver.request.internal.InternalPassangerActivity;
import com.brimevan.eventdrivermanagement.driver.request.success.SuccessSubmitDriverActivity;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltatix.app.map.MapPickerActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

public class DriverTest extends AppTest {

    /**
     * Reads the view's current text as a String, so the waits below can poll it for a value.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Grants both location permissions on the application's shadow, so that the app's permission
     * checks find them granted.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    /** Lets the picker's geocoder (Robolectric's stands in for the device's) find this address at the map's position. */
    private static void geocoderFinds(MapPickerActivity picker, String line, double latitude, double longitude) {
        // Reaches the picker's private presenter field and then, on that field's type, the
        // geocoder field. It then makes Robolectric's geocoder shadow answer reverse lookups with
        // one Address whose feature name and first address line are both the given line. If either
        // field is renamed, this throws an AssertionError.
        try {
            Field presenter = MapPickerActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            Field geocoder = presenter.getType().getDeclaredField("geocoder");
            geocoder.setAccessible(true);
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(line);
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // setFromLocation fixes the list that getFromLocation returns for any coordinates, so
            // every later lookup by the picker gets this address.
            shadowOf((Geocoder) geocoder.get(presenter.get(picker))).setFromLocation(Collections.singletonList(address));
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the test here.
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the field to open its time dialog, sets the time and presses the positive button. The
     * idle then runs whatever the click posted, before the caller reads the form.
     */
    private static void setTime(Activity form, int field, int hour, int minute) {
        click(form, field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in, opens the request form from the dashboard tile and taps the place field. That tap
     * is expected to start the map picker for a result, which callers then handle with forResult.
     */
    private static RequestDriverActivity requestForm() {
        HomeActivity home = logIn("budi", "budi123");
        click(home, R.id.driverRequestButton);
        RequestDriverActivity form = next(home, RequestDriverActivity.class);
        click(form, R.id.placeText);
        return form;
    }

    @Test
    public void aDriverRequestGoesFromTheDashboardTileWithItsPlaceToTheServerOnceRefusedAndTheReservasiTab() throws Exception {
        // Location is granted and a GPS fix is simulated before the form opens, so the picker's
        // my-location step can find these coordinates.
        grantLocation();
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(-6.2088);
        device.setLongitude(106.8456);
        device.setTime(System.currentTimeMillis());
        // simulateLocation on the LocationManager shadow records this fix as the provider's latest
        // one, timestamped now.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
        RequestDriverActivity form = requestForm();
        forResult(form, MapPickerActivity.class, picker -> {
            // With no address set yet, the geocoder shadow finds nothing, so the picker first
            // shows its not-found text. Only after that does the test give the geocoder an
            // address, so the next wait sees the change that the my-location button brings.
            waitFor(() -> text(picker, R.id.textAddress).equals("Alamat tidak ditemukan"));
            geocoderFinds(picker, "Jl. Jenderal Sudirman, Jakarta", -6.2088, 106.8456);
            // The button's handler is called directly, with a new View as its argument.
            picker.buttonMyLocationClick(new View(picker));
            waitFor(() -> text(picker, R.id.textAddress).equals("Jl. Jenderal Sudirman, Jakarta"));
            click(picker, R.id.buttonSelectLocation);
        });
        // DatePickerDialog counts months from zero, so a day in March (month value 3) is passed as
        // 2.
        LocalDate day = LocalDate.now().plusDays(1);
        click(form, R.id.buttonDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setTime(form, R.id.buttonStartTime, 9, 0);
        // With both times at 09:00, the first submit below is refused; the end time is moved to
        // 11:30 afterwards.
        setTime(form, R.id.buttonEndTime, 9, 0);
        // pick keeps reopening the list picker until its items have loaded, then taps the row
        // whose text is MPV.
        pick(form, R.id.buttonVehicleType, "MPV");
        click(form, R.id.participantButton);
        // Two passenger rows are added, but only the first is named before the first submit. That
        // submit brings the missing-name alert and keeps the screen open until the second row is
        // named too.
        forResult(form, InternalPassangerActivity.class, passengers -> {
            click(passengers, R.id.buttonPlus);
            click(passengers, R.id.buttonPlus);
            RecyclerView list = passengers.findViewById(R.id.passanger_rv);
            // Typing into the rows needs both of them laid out first, so the test waits for two
            // children.
            waitFor(() -> list.getChildCount() == 2);
            ((TextView) list.getChildAt(0).findViewById(R.id.namePassangerEditText)).setText("Sari Wulandari");
            click(passengers, R.id.buttonSubmit);
            assertEquals("Naman penumpang harus di isi.", alert());
            ((TextView) list.getChildAt(1).findViewById(R.id.namePassangerEditText)).setText("Andi Wijaya");
            click(passengers, R.id.buttonSubmit);
        });
        type(form, R.id.reservationNameText, "Budi Santoso");
        // Every field has been filled by this point, and the submit button is expected to be
        // enabled.
        assertTrue(form.findViewById(R.id.buttonSubmit).isEnabled());
        click(form, R.id.buttonSubmit);
        assertEquals("Jam selesai harus setelah jam mulai", alert());
        ShadowDialog.getLatestDialog().dismiss();
        setTime(form, R.id.buttonEndTime, 11, 30);
        click(form, R.id.buttonSubmit);

        SuccessSubmitDriverActivity success = next(form, SuccessSubmitDriverActivity.class);
        // The test server keeps this request as the first row of its driver table. Its fields are
        // joined with spaces so that one assertion checks them all. For example: the next day's
        // date, 09:00, 11:30, the geocoded address, both coordinates, MPV and the two names as a
        // JSON array in the order typed.
        JsonObject request = stored("driver").get(0).getAsJsonObject();
        assertEquals(day + " 09:00 11:30 Jl. Jenderal Sudirman, Jakarta -6.2088 106.8456 MPV [\"Sari Wulandari\",\"Andi Wijaya\"]",
                String.join(" ", request.get("date").getAsString(), request.get("start_time").getAsString(), request.get("end_time").getAsString(),
                        request.get("location").getAsString(), request.get("latitude").getAsString(), request.get("longitude").getAsString(),
                        request.get("vehicle").getAsString(), request.get("passengers").toString()));
        click(success, R.id.buttonOk);
        HomeActivity home = next(success, HomeActivity.class);
        // Half a second of looper time passes, then the test polls until MeetingRoomTest.titled
        // gives a non-null result for the vehicle's title in Home's reservation list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> MeetingRoomTest.titled(home.findViewById(R.id.reservasiRecyclerView), R.id.textTitle, "Juru Mudi MPV") != null);
    }

    @Test
    public void thePassengerCountTakesPlusMinusAndTypedTotalsAndEachRowKeepsItsNameWhileTheListScrolls() {
        HomeActivity home = logIn("budi", "budi123");
        click(home, R.id.driverRequestButton);
        RequestDriverActivity form = next(home, RequestDriverActivity.class);
        click(form, R.id.participantButton);
        forResult(form, InternalPassangerActivity.class, passengers -> {
            RecyclerView list = passengers.findViewById(R.id.passanger_rv);
            EditText count = passengers.findViewById(R.id.textTotalPassanger);
            click(passengers, R.id.buttonPlus);
            click(passengers, R.id.buttonPlus);
            // Typing 11 with Done is refused with an alert. The single minus tap below then leaves
            // one row and a count of 1, so the refusal kept the total at 2.
            count.setText("11");
            count.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("Peserta maksimal 10 orang.", alert());
            ShadowDialog.getLatestDialog().dismiss();
            click(passengers, R.id.buttonMinus);
            waitFor(() -> list.getChildCount() == 1);
            assertEquals("1", count.getText().toString());
            // An emptied count with Done counts as zero: the list loses every row and the field is
            // rewritten as 0.
            count.setText("");
            count.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(() -> list.getChildCount() == 0);
            assertEquals("0", count.getText().toString());
            // A typed total of 10, the largest allowed, makes ten rows.
            count.setText("10");
            count.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The ten rows need not all be laid out at once, so each position is scrolled to and
            // waited for before its name is typed. A view reused while scrolling must not carry
            // one position's name to another.
            for (int i = 0; i < 10; i++) {
                int position = i;
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.namePassangerEditText)).setText("Penumpang " + (position + 1));
            }
            // The list is scrolled back to the top before submitting, so the submitted names have
            // to come from what each position kept, not from which views are still on screen.
            list.scrollToPosition(0);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            click(passengers, R.id.buttonSubmit);
            List<String> names = new ArrayList<>();
            // The result intent carries the passengers as a JSON array string under the data
            // extra, each element holding a name field; the names are read in array order.
            for (JsonElement passenger : new JsonParser().parse(shadowOf(passengers).getResultIntent().getStringExtra("data")).getAsJsonArray()) {
                names.add(passenger.getAsJsonObject().get("name").getAsString());
            }
            assertEquals("Penumpang 1, Penumpang 2, Penumpang 3, Penumpang 4, Penumpang 5, Penumpang 6, Penumpang 7, Penumpang 8, Penumpang 9, Penumpang 10",
                    String.join(", ", names));
        });
        // Once the result is back, the form shows the passenger total as 10.
        assertEquals("10", text(form, R.id.countPassanger));
    }

    /** Leaves Android's own Filter, with its worker thread, in place of Robolectric's, which filters on the main thread where Tasks.await refuses to wait. */
    @Implements(Filter.class)
    public static class FilterOnItsWorkerThread {
    }

    @Test
    @Config(shadows = FilterOnItsWorkerThread.class)
    public void theMapPickerAsksForLocationThenSearchesAPlaceAndHandsBackTheAddressAtItsPosition() {
        // KNOWN_PLACES is a static list, so it is cleared before the one place that the search
        // should find is added.
        Places.KNOWN_PLACES.clear();
        Places.KNOWN_PLACES.add(new Place("monas", "Monumen Nasional", "Gambir, Jakarta Pusat", new LatLng(-6.1754, 106.8272)));
        RequestDriverActivity form = requestForm();
        forResult(form, MapPickerActivity.class, picker -> {
            // Tapping these two buttons in turn is expected to request the location permissions
            // with request code 14.
            click(picker, R.id.btnChooseAddress);
            click(picker, R.id.btnChooseSettingLocation);
            assertEquals(14, shadowOf(picker).getLastRequestedPermission().requestCode);
            grantLocation();
            // The permission result is delivered by hand after the grant, and the picker then
            // hides its location-denied area.
            picker.onRequestPermissionsResult(14, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals(View.GONE, picker.findViewById(R.id.areaOnboardingLocationDeny).getVisibility());
            // With no address set yet, the picker shows its not-found text for the device
            // position.
            waitFor(() -> text(picker, R.id.textAddress).equals("Alamat tidak ditemukan"));

            // From here on, every reverse lookup answers with this street at the place's
            // coordinates.
            geocoderFinds(picker, "Jl. Medan Merdeka Barat, Gambir", -6.1754, 106.8272);
            AutoCompleteTextView search = picker.findViewById(R.id.inputAutoSearch);
            search.setText("jalan");
            // Any typed text shows the clear button, and tapping it empties the field.
            assertEquals(View.VISIBLE, picker.findViewById(R.id.buttonClearInputSearch).getVisibility());
            click(picker, R.id.buttonClearInputSearch);
            assertEquals("", search.getText().toString());
            search.setText("monumen");
            // The filter runs on Android's worker thread here (see FilterOnItsWorkerThread), so
            // the test waits until the adapter holds the single matching place.
            waitFor(() -> search.getAdapter().getCount() == 1);
            // The listener is called directly for position 0, the only suggestion, with null views
            // and a zero id.
            search.getOnItemClickListener().onItemClick(null, null, 0, 0);
            waitFor(() -> text(picker, R.id.textAddress).equals("Jl. Medan Merdeka Barat, Gambir"));
            // After the pick, the search field shows the place's text, beginning with its name.
            assertTrue(search.getText().toString().startsWith("Name: Monumen Nasional"));
            click(picker, R.id.buttonSelectLocation);
            // The picker hands back its coordinates as string extras, and these match the place
            // that was added and the address set on the geocoder.
            assertEquals("-6.1754 106.8272", shadowOf(picker).getResultIntent().getStringExtra("latitude") + " "
                    + shadowOf(picker).getResultIntent().getStringExtra("longitude"));
        });
        // The form shows the geocoded address in its place field once the picker's result is back.
        assertEquals("Jl. Medan Merdeka Barat, Gambir", text(form, R.id.placeText));
    }
}
