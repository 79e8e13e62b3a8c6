/*
 * Drives the event screens end to end against the server at the api.base.url system property. Each
 * test logs in as a seeded user and walks the screens through clicks, typing and pickers. It then
 * checks both what the views show and what the server has stored, read as JSON over plain GETs.
 * Static helpers carry the shared steps: server reads an answer, seededEventId and seededEvent
 * find the seeded event, answer plays the screen started for a result, and the pick helpers fill
 * dates, times and photos. Helpers that must wait pass a condition to waitFor, so each step
 * follows the order in which a screen loads its data.
 */
package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.announcement.DetailAnnouncementActivity;
import com.brimevan.eventdrivermanagement.announcement.list.ListAnnouncementActivity;
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivity;
import com.brimevan.eventdrivermanagement.barcode.result.ScanBarcodeResultActivity;
import com.brimevan.eventdrivermanagement.event.ListEventActivity;
import com.brimevan.eventdrivermanagement.event.create.CreateEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.scanqr.ShowQrActivity;
import com.brimevan.eventdrivermanagement.event.edit.EditEventActivity;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teltatix.app.map.MapPickerActivity;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Events, announcements and attendance. */
public class EventTest extends AppTest {

    /** The user allows what the screens ask for: storage (Home), the camera (scanner, pickers). */
    @Before
    public void grantPermissions() {
        // Runs before each test, so every screen starts with these three permissions already held;
        // the scanner test denies the camera again after this.
        allow();
    }

    static void allow() {
        // Grants go to the application's shadow, so the permission checks of every activity in the
        // test see them; the scanner test calls this again mid-test after a denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The server's answer to a GET, as JSON text. */
    static String server(String path) throws Exception {
        // The path is appended to the base URL unchanged, so it carries its own query string, e.g.
        // "list-event/?keyword=kotlin"; try-with-resources closes the stream even when reading
        // throws.
        try (InputStream in = new URL(System.getProperty("api.base.url") + path).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static String seededEventId() throws Exception {
        // The lazy .*? stops at the first "id": followed by digits, and the replacement keeps only
        // those digits, so {"data":[{"id":7,...}]} gives "7". With no match the whole answer comes
        // back unchanged, and the seeded event must be the first one listed.
        return server("list-event/").replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
    }

    /** The seeded event's detail as its owner (budi, user 4) sees it. */
    static String seededEvent() throws Exception {
        // The event id is looked up afresh on each call, so this still works after a test has
        // edited the event.
        return server("detail-event/" + seededEventId() + "/?user_id=4");
    }

    static ListEventActivity events(HomeActivity home) {
        // The Home view with id createEvent is the one whose click opens ListEventActivity, which
        // next then checks and returns.
        click(home, R.id.createEvent);
        return next(home, ListEventActivity.class);
    }

    static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Both the adapter's count and the laid-out children must reach count, so getChildAt works
        // on every row of the result; count 0 waits for a list emptied by a search or a delete.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    static DetailEventActivity seededEventDetail(String user, String password) {
        ListEventActivity list = events(logIn(user, password));
        // Requires exactly one event in the list and opens it through its areaEvent view.
        rows(list, R.id.listEventRv, 1).getChildAt(0).findViewById(R.id.areaEvent).performClick();
        DetailEventActivity detail = next(list, DetailEventActivity.class);
        // The detail fills in after loading, so the title is awaited before any caller reads the
        // other fields.
        waitFor(() -> "Seminar Keselamatan Kerja".equals(text(detail, R.id.textTitle)));
        return detail;
    }

    /** The message of the newest alert that shows among those shown after the first since, when others have come and gone above it. */
    static String message(int since) {
        // A one-element array lets the lambda store the view it finds, since a captured local must
        // be effectively final.
        TextView[] shown = new TextView[1];
        waitFor(() -> {
            // Only dialogs shown from index since onward are searched; a since larger than the
            // number shown makes subList throw. The loop keeps overwriting, so the last dialog
            // still showing with a message view wins: with dialogs A, B, C and since 1, C is taken
            // if showing, else B.
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(since, ShadowDialog.getShownDialogs().size())) {
                if (dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) shown[0] = dialog.findViewById(android.R.id.message);
            }
            return shown[0] != null;
        });
        return shown[0].getText().toString();
    }

    static String text(Activity screen, int id) {
        // The view is cast to TextView, so id must name a TextView or a subclass such as a Button;
        // an id absent from the screen throws NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers a request for a result as the screen it started would. */
    static void answer(Activity screen, Class<?> expected, Intent result) {
        // Takes the oldest recorded start-for-result; with none pending, request is null and
        // dereferencing it below fails the test.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // A start for result is also recorded among the plain started activities, so this drains
        // that copy; otherwise a later lookup of the next started screen would find the picker
        // instead.
        shadowOf(screen).getNextStartedActivity();
        // Passing null skips the class check, which pickPhoto needs: its request need not name a
        // component, and getComponent() would then be null.
        if (expected != null) assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        // Delivers RESULT_OK and the given data to the screen under the request's own code, as the
        // picked screen finishing would.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    static Intent place(String address, String latitude, String longitude) {
        // Coordinates travel as strings, and the create test later finds them stored as given:
        // "-6.2" comes back as "latitude":"-6.2".
        return new Intent().putExtra("Address", address).putExtra("latitude", latitude).putExtra("longitude", longitude);
    }

    static void pickPhoto(Activity screen, View button) throws Exception {
        // A fresh temp file per call, so two pickers never share a photo.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×30 PNG, so code that decodes the picked file gets a valid image;
            // the quality of 100 is ignored for PNG, which is lossless.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // performClick returns true only when a click listener ran, so this fails if the button
        // has none.
        assertTrue(button.performClick());
        // The image goes back as the result's data, a file URI of the temp file.
        answer(screen, null, new Intent().setData(Uri.fromFile(photo)));
    }

    static void pickDate(Activity screen, LocalDate date) {
        click(screen, R.id.buttonDate);
        // The date button must show a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0 to 11 while LocalDate's run 1 to 12, so March, month 3, is set
        // as 2.
        day.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so whatever the date callback posts has run before
        // the caller checks the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDateAndTime(Activity screen, LocalDate date, int hour) {
        // The date goes first because setting a date clears the time, as the create and edit tests
        // show.
        pickDate(screen, date);
        EventSessionTest.setTime(screen, R.id.buttonTime, hour);
    }

    @Test
    public void theEventListFiltersBySearchTextAndTheOwnerDeletes() throws Exception {
        ListEventActivity list = events(logIn("budi", "budi123"));
        View row = rows(list, R.id.listEventRv, 1).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonEdit).getVisibility());
        // No event title holds "workshop", so the list empties; the uppercase search next still
        // finds the seeded title, so matching ignores case.
        type(list, R.id.searchEditText, "workshop");
        rows(list, R.id.listEventRv, 0);
        type(list, R.id.searchEditText, "KESELAMATAN");
        // Deleting the only match through its row's button empties the list.
        rows(list, R.id.listEventRv, 1).getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        rows(list, R.id.listEventRv, 0);
        // The server's own list for an empty keyword is empty too, so the delete reached the
        // server and not only the adapter.
        assertEquals("{\"data\":[]}", server("list-event/?nitems=100&page=1&keyword="));
    }

    @Test
    public void anotherUserSeesNoEditOrDeleteButtons() {
        View row = rows(events(logIn("sari", "sari123")), R.id.listEventRv, 1).getChildAt(0);
        // GONE rather than INVISIBLE, so the hidden buttons take no room in the row.
        assertEquals(View.GONE, row.findViewById(R.id.buttonEdit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.buttonDelete).getVisibility());
    }

    @Test
    public void anEventIsCreatedWithTheMapPickersPlace() throws Exception {
        HomeActivity home = logIn("sari", "sari123");
        ListEventActivity list = events(home);
        click(list, R.id.buttonCreateEvent);
        CreateEventActivity create = next(list, CreateEventActivity.class);
        type(create, R.id.titleText, "Workshop Kotlin");
        type(create, R.id.organizerText, "Divisi TI");
        // Hour 0 of today has always passed by the time the test runs, so the form rejects it with
        // a toast and blanks the time button.
        pickDateAndTime(create, LocalDate.now(), 0);
        assertEquals("Waktu sudah terlewat", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(create, R.id.buttonTime));
        // Three days on at 10:00 is accepted; this day and hour are what the stored event is
        // checked against below.
        pickDateAndTime(create, LocalDate.now().plusDays(3), 10);
        click(create, R.id.locationText);
        // The map picker's answer supplies the address and coordinates checked in the stored event
        // below.
        answer(create, MapPickerActivity.class, place("Jl. Sudirman 1, Jakarta", "-6.2", "106.8"));
        pick(create, R.id.categoryEt, "Workshop");
        // a number past what an Int holds is no count, and the field takes the next one typed
        type(create, R.id.textTotalGuest, "99999999999");
        type(create, R.id.textTotalGuest, "30");
        // Only the vote and feedback switches are toggled, and the stored flags below expect "1"
        // for these two and "2" for the two untouched sessions.
        create.findViewById(R.id.voteSwitch).performClick();
        create.findViewById(R.id.feedbackSwitch).performClick();
        // With every field filled but the photo, submit stays disabled; choosing the photo enables
        // it.
        assertFalse(create.findViewById(R.id.buttonSubmit).isEnabled());
        pickPhoto(create, create.findViewById(R.id.chooseImage));
        assertTrue(create.findViewById(R.id.buttonSubmit).isEnabled());
        // A new date clears the time, and the form waits for a time on that date.
        pickDate(create, LocalDate.now().plusDays(3));
        assertFalse(create.findViewById(R.id.buttonSubmit).isEnabled());
        EventSessionTest.setTime(create, R.id.buttonTime, 10);
        assertTrue(create.findViewById(R.id.buttonSubmit).isEnabled());
        click(create, R.id.buttonSubmit);
        // A successful submit lands back on Home.
        next(create, HomeActivity.class);
        // The lowercase keyword finds the new event by a word of its title.
        String stored = server("list-event/?keyword=kotlin");
        // The stored date reads dd-MM-yyyy, then a space and the 24-hour time, so the chosen hour
        // shows as 10:00.
        assertTrue(stored, stored.contains("\"location\":\"Jl. Sudirman 1, Jakarta\"") && stored.contains("\"name\":\"Workshop\"")
                && stored.contains(LocalDate.now().plusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 10:00"));
        // The first id in the search answer is taken as the new event's, and its detail holds the
        // coordinates, guest count and session flags.
        String detail = server("detail-event/" + stored.replaceAll("(?s).*?\"id\":(\\d+).*", "$1") + "/");
        assertTrue(detail, detail.contains("\"latitude\":\"-6.2\",\"longitude\":\"106.8\",\"total_participant\":\"30\"")
                && detail.contains("\"is_event_session\":\"2\",\"is_question_answer_session\":\"2\",\"is_vote_session\":\"1\",\"is_feedback_session\":\"1\""));
    }

    @Test
    public void anEditedEventLoadsItsValuesAndShowsTheChangesInTheList() throws Exception {
        HomeActivity home = logIn("budi", "budi123");
        ListEventActivity list = events(home);
        // The owner reaches the edit form through the row's edit button.
        rows(list, R.id.listEventRv, 1).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditEventActivity edit = next(list, EditEventActivity.class);
        waitFor(() -> "Seminar Keselamatan Kerja".equals(text(edit, R.id.titleText)));
        // midnight of the event's own day is still to come
        EventSessionTest.setTime(edit, R.id.buttonTime, 0);
        // The hour shows without a leading zero, so hour 0 reads "0:00".
        assertEquals("0:00", text(edit, R.id.buttonTime));
        // A new date clears the time, and the form waits for a time on that date.
        pickDate(edit, LocalDate.now().plusDays(3));
        assertEquals("", text(edit, R.id.buttonTime));
        assertFalse(edit.findViewById(R.id.buttonSubmit).isEnabled());
        EventSessionTest.setTime(edit, R.id.buttonTime, 10);
        assertTrue(edit.findViewById(R.id.buttonSubmit).isEnabled());
        // The other fields still hold the seeded values loaded into the form.
        assertEquals("Aula Utama", text(edit, R.id.locationText));
        assertEquals("Seminar", text(edit, R.id.categoryEt));
        assertEquals("50", text(edit, R.id.textTotalGuest));
        type(edit, R.id.titleText, "Seminar K3");
        click(edit, R.id.locationText);
        // A new place from the map picker replaces both the location text and its coordinates.
        answer(edit, MapPickerActivity.class, place("Gedung B", "-6.3", "106.9"));
        pick(edit, R.id.categoryEt, "Training");
        click(edit, R.id.buttonSubmit);
        // The edit screen finishes once the change is sent; the list is then opened afresh from
        // Home.
        waitFor(edit::isFinishing);
        // A new list loads from the server, so these rows show the stored edit and not the form's
        // own state.
        View row = rows(events(home), R.id.listEventRv, 1).getChildAt(0);
        assertEquals("Seminar K3", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Gedung B", ((TextView) row.findViewById(R.id.textLocation)).getText().toString());
        assertEquals("Training", ((TextView) row.findViewById(R.id.textEventCategory)).getText().toString());
        // The stored latitude now matches the picker's answer.
        assertTrue(seededEvent().contains("\"latitude\":\"-6.3\""));
    }

    @Test
    public void theDetailShowsTheEventAndOpensItsPlaceInTheBrowser() {
        // The owner sees all four session buttons for the seeded event.
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        assertEquals("Aula Utama", text(detail, R.id.textLocation));
        for (int button : new int[]{R.id.rundownButton, R.id.voteButton, R.id.feedbackButton, R.id.sendMessageButton}) {
            assertEquals(View.VISIBLE, detail.findViewById(button).getVisibility());
        }
        assertEquals("TAMPILKAN QR CODE", text(detail, R.id.showQrButton));
        click(detail, R.id.textLocation);
        // The place is handed to another app through the next started activity.
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The data holds q= with the seeded latitude and longitude and, in brackets, the place
        // name with its space URL-encoded as %20.
        assertTrue(browser.getDataString(), browser.getDataString().contains("q=-6.1753924,106.8249641(Aula%20Utama)"));
    }

    @Test
    public void theDetailShowsItsTimeAndHidesEachButtonWhoseSessionIsOff() throws Exception {
        // The body is form-encoded, so + stands for a space; it sets the event and feedback flags
        // to "2", the vote and question flags to "1", and the time to 16:20.
        send("PUT", "detail-event/" + seededEventId() + "/", "user_id=4&title=Seminar+Keselamatan+Kerja&event_date=01-01-2030+16:20"
                + "&category=1&is_event_session=2&is_vote_session=1&is_feedback_session=2&is_question_answer_session=1");
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        // The time view shows only the hours and minutes taken from event_date.
        assertEquals("16:20", text(detail, R.id.textTime));
        assertEquals(View.GONE, detail.findViewById(R.id.rundownButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.voteButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.feedbackButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sendMessageButton).getVisibility());
        // The event now has no coordinates, so its place opens no map.
        click(detail, R.id.textLocation);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theAnnouncementsShowTheNewestAndTheList() throws Exception {
        // Adds a second announcement to the seeded event, which becomes its newest.
        send("POST", "admin/information/", "event_id=" + seededEventId() + "&title=Ruang+pindah&body=Acara+pindah+ke+Aula+B.");
        DetailEventActivity detail = seededEventDetail("sari", "sari123");
        // The button starts nothing until the announcements have arrived.
        waitFor(() -> detail.findViewById(R.id.announcementButton).performClick() && shadowOf(detail).peekNextStartedActivity() != null);
        DetailAnnouncementActivity newest = next(detail, DetailAnnouncementActivity.class);
        // The detail screen opened from the event shows the newest announcement.
        waitFor(() -> "Ruang pindah".equals(text(newest, R.id.textTitle)));
        // Loading asks for no permission.
        assertNull(shadowOf(newest).getLastRequestedPermission());
        assertEquals("Acara pindah ke Aula B.", text(newest, R.id.textBody));
        click(newest, R.id.buttonNext);
        // The next button leads to the full list.
        ListAnnouncementActivity all = next(newest, ListAnnouncementActivity.class);
        assertNull(shadowOf(all).getLastRequestedPermission());
        // The list holds two announcements, and its second row is opened, whose body begins with
        // the seeded text checked below.
        rows(all, R.id.announcementRecyclerView, 2).getChildAt(1).findViewById(R.id.areaInfo).performClick();
        DetailAnnouncementActivity one = next(all, DetailAnnouncementActivity.class);
        waitFor(() -> text(one, R.id.textBody).startsWith("Registrasi peserta"));
        // An announcement opened from the list shows no next button.
        assertEquals(View.GONE, one.findViewById(R.id.buttonNext).getVisibility());
    }

    @Test
    public void theOwnersQrCodeHoldsTheEventsCode() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.showQrButton);
        ShowQrActivity qr = next(detail, ShowQrActivity.class);
        // The code is read back from the image view's bitmap; a drawable other than a
        // BitmapDrawable would fail the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageQr)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride of one width, so a 200×200 image
        // yields 40000 ARGB ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and decodes; an unreadable image
        // throws a ReaderException and fails the test.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(code.startsWith("E"));
        // The decoded text must equal the code the server stores for the event.
        assertTrue(seededEvent().contains("\"code\":\"" + code + "\""));
    }

    @Test
    public void aScannedCodeRecordsTheAttendanceAndAnUnknownOneIsRefused() throws Exception {
        // The greedy .* runs to the last "code":" in the answer, and [^"]+ stops at its closing
        // quote, so ..."code":"K"} gives K.
        String code = seededEvent().replaceAll("(?s).*\"code\":\"([^\"]+)\".*", "$1");
        HomeActivity home = logIn("sari", "sari123");
        click(home, R.id.scanBarcodeButton);
        ScanBarcodeActivity scan = next(home, ScanBarcodeActivity.class);
        // The scanner's callback is called directly with a code the server does not know.
        scan.handleResult(new Result("E0-NOPE", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Kode QR tidak dikenal", alert());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The event's real code starts the result screen.
        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        ScanBarcodeResultActivity result = next(scan, ScanBarcodeResultActivity.class);
        // The result shows the user's full name and position on two lines.
        assertEquals("Sari Wulandari\nStaf Teknologi Informasi", text(result, R.id.namePosition));
        assertEquals("Kembali Ke Home", text(result, R.id.buttonSubmit));
        // The scan is stored as an order of type event_attendance for user_id=5.
        assertTrue(server("list-order/?user_id=5").contains("\"content_type\":\"event_attendance\""));
    }

    @Test
    public void aCategoryPickerOpenWhileTheScreenTurnsClosesAndPicksAfresh() {
        ListEventActivity list = events(logIn("sari", "sari123"));
        click(list, R.id.buttonCreateEvent);
        // The create screen is held through an ActivityController, so it can be recreated as on a
        // configuration change.
        ActivityController<CreateEventActivity> create = controlled(list, CreateEventActivity.class);
        click(create.get(), R.id.categoryEt);
        // Idling lets the fragment transaction commit, so the picker can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.get().getSupportFragmentManager().findFragmentByTag("ListPickerDialog") != null);
        // Recreation destroys the screen and builds a new one, as a rotation would; get() now
        // returns the new instance.
        create.recreate();
        CreateEventActivity turned = create.get();
        // The rebuilt screen must drop the old picker rather than keep it open.
        waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("ListPickerDialog") == null);
        // A fresh picker still works on the rebuilt screen.
        pick(turned, R.id.categoryEt, "Workshop");
        assertEquals("Workshop", text(turned, R.id.categoryEt));
    }

    /** The camera that the scanner's view holds open, or null. */
    static Object camera(View scanner) {
        try {
            // The field is declared on BarcodeScannerView itself, so it is looked up there rather
            // than on the view's own class.
            Field held = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            held.setAccessible(true);
            return held.get(scanner);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes an AssertionError, which fails the test
            // without making callers handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theScannerAsksForTheCameraAndKeepsItsPreviewThroughAPause() {
        // The camera starts denied, so the screen must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        HomeActivity home = logIn("sari", "sari123");
        click(home, R.id.scanBarcodeButton);
        ActivityController<ScanBarcodeActivity> controller = controlled(home, ScanBarcodeActivity.class);
        ScanBarcodeActivity scan = controller.get();
        // The first permission asked for is the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // the system's prompt covers the screen while the user allows the camera
        controller.pause();
        allow();
        // The grant is delivered by hand, as the system would after its prompt, with 100 passed as
        // the request code.
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        ViewGroup frame = scan.findViewById(R.id.frameLayoutCamera);
        // After the grant the frame holds exactly one child, the scanner view.
        assertEquals(1, frame.getChildCount());
        // The wait ends once that view holds a camera.
        waitFor(() -> camera(frame.getChildAt(0)) != null);
        // another window takes the focus for a while, the screen staying in sight
        controller.pause().resume();
        // Idling first lets any posted work from the pause and resume run, so a camera released
        // and not reopened would show as null below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera(frame.getChildAt(0)) != null);
    }
}
