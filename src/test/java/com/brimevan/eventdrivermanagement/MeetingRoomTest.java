/*
 * Drives the meeting-room reservation flow through the app's screens and checks what ends up
 * stored on the server side. The first test starts at the dashboard tile and goes through the
 * date, time slot, room, form and both participant screens to submission. It then compares the
 * stored reservation field by field and finds the new row in the Reservasi tab. The second test
 * creates a reservation by a direct POST, then opens it from the home banner as its owner and from
 * the Reservasi tab as a participant, and compares the QR buttons. The private helpers poll list
 * rows, match children by text and look up stored rows by a key column.
 */
package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.event.detail.scanqr.ShowQrActivity;
import com.brimevan.eventdrivermanagement.event.meetingroom.ReserveMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.event.meetingroom.date.SelectDateActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessRequestMeetingRoom;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.exsternal.ExternalParticipantsMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.InternalParticipantsMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.reservation.DetailReservationMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.list.ListMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.meetingroom.time.SelectTimeActivity;
import com.brimevan.eventdrivermanagement.navigation.DateFormatter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.savvi.rangedatepicker.CalendarPickerView;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

public class MeetingRoomTest extends AppTest {

    /**
     * The order matters: the guests assertion at the end expects these names in this order, each
     * as a type "2" entry ahead of the internal participant.
     */
    private static final String[] GUESTS = {"Andi Wijaya", "Rina Kusuma", "Dewi Lestari", "Joko Prasetyo", "Putri Ayu", "Bayu Saputra"};

    /** The first day after the given one that the calendar offers (Sundays are off). */
    private static Date workdayAfter(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        // The loop runs at least once, so the result is always later than the given day. For
        // example, a Saturday moves to Sunday, and the loop steps once more to Monday.
        do c.add(Calendar.DAY_OF_MONTH, 1); while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return c.getTime();
    }

    /** The row of the list at the index, once the list has the given number of rows. */
    private static View row(RecyclerView list, int index, int rows) {
        // The count must match exactly, so a list that lays out more rows than expected never
        // satisfies the wait.
        waitFor(() -> list.getChildCount() == rows);
        // getChildAt takes a laid-out child index, not an adapter position, so this is only right
        // while every row is on screen.
        return list.getChildAt(index);
    }

    /** The child of the list (rows, or banner pages) whose text view with the id has the text, or null. */
    static View titled(ViewGroup list, int id, String title) {
        // A null list yields null rather than throwing, so callers can keep polling before the
        // list view exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Every child must hold a TextView with the id, or text() fails. The first matching
            // child wins.
            if (title.equals(text(list.getChildAt(i), id))) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View screen, int id) {
        // If the view has no child with this id, getText is called on null and throws a
        // NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The value of the field in the rows that the server's stand-in keeps, at the row that has the key. */
    private static String storedAt(String table, String key, String value, String field) throws IOException {
        for (JsonElement row : stored(table)) {
            // Both the key and the field are read as strings. When several rows match, the first
            // one in stored order is used.
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) return row.getAsJsonObject().get(field).getAsString();
        }
        // If no row has the value, the test fails with a message naming the value and the table.
        throw new AssertionError(value + " not in " + table);
    }

    @Test
    public void aReservationGoesFromTheDashboardTileThroughItsChainToTheServerAndTheReservasiTab() throws Exception {
        HomeActivity home = logIn("budi", "budi123");
        click(home, R.id.reserveMeetingRoom);
        ReserveMeetingRoomActivity intro = next(home, ReserveMeetingRoomActivity.class);
        click(intro, R.id.buttonSelect);
        SelectDateActivity dates = next(intro, SelectDateActivity.class);
        CalendarPickerView calendar = dates.findViewById(R.id.calendarView);
        // Start is the next workday after today and end is the workday after start, so the range
        // always spans at least two days.
        Date start = workdayAfter(new Date()), end = workdayAfter(start);
        calendar.selectDate(start); // ends the range that the calendar starts today
        // Once the first call has closed the default range, this call opens a new range at start
        // and the next one closes it at end. The stored start and end dates must then equal these
        // two values.
        calendar.selectDate(start);
        calendar.selectDate(end);
        click(dates, R.id.buttonNext);

        SelectTimeActivity times = next(dates, SelectTimeActivity.class);
        RecyclerView slots = times.findViewById(R.id.time_rv);
        // The slot list must lay out three rows, and the second one is picked. This is the slot
        // that later shows as 13.00 - 17.00 and is stored as the slot starting at 13.00.
        assertTrue(row(slots, 1, 3).findViewById(R.id.layoutTime).performClick());
        // Next is pressed only after the picked row's time text has turned white.
        waitFor(() -> ((TextView) slots.getChildAt(1).findViewById(R.id.timeEditText)).getCurrentTextColor() == Color.WHITE);
        click(times, R.id.buttonNext);
        ListMeetingRoomActivity rooms = next(times, ListMeetingRoomActivity.class);
        assertEquals("13.00 - 17.00", ((TextView) rooms.findViewById(R.id.timeTextView)).getText().toString());
        // The list holds two rooms, and the one at index 1 must be Ruang Anggrek, because that is
        // the room the stored reservation is checked against.
        assertTrue(row(rooms.findViewById(R.id.meetingRoomRv), 1, 2).findViewById(R.id.buttonSelect).performClick());

        DetailReservationMeetingRoomActivity form = next(rooms, DetailReservationMeetingRoomActivity.class);
        // Submitting before any field is filled must raise the title alert first.
        click(form, R.id.buttonSubmit);
        assertEquals("Judul rapat wajib diisi", alert());
        type(form, R.id.inputTitle, "Rapat Anggaran");
        pick(form, R.id.buttonPurpose, "Divisi Keuangan");
        click(form, R.id.internalButton);
        forResult(form, InternalParticipantsMeetingRoomActivity.class, internal -> {
            click(internal, R.id.buttonPlus);
            RecyclerView list = internal.findViewById(R.id.internalParticipantRv);
            ((TextView) row(list, 0, 1).findViewById(R.id.inputEmail)).setText("sar");
            waitFor(() -> ((AutoCompleteTextView) list.getChildAt(0).findViewById(R.id.inputEmail)).getAdapter().getCount() == 1);
            AutoCompleteTextView email = list.getChildAt(0).findViewById(R.id.inputEmail);
            email.setText(email.getAdapter().getItem(0).toString());
            ((TextView) list.getChildAt(0).findViewById(R.id.inputName)).setText("Sari Wulandari");
            click(internal, R.id.buttonSave);
        });
        click(form, R.id.eksternalButton);
        forResult(form, ExternalParticipantsMeetingRoomActivity.class, external -> {
            // More guests than the screen holds, so their rows are reused while the list scrolls.
            RecyclerView list = external.findViewById(R.id.externalParticipantRv);
            for (int i = 0; i < GUESTS.length; i++) {
                click(external, R.id.buttonPlus);
                // A per-iteration copy is needed because the lambdas below may only capture
                // effectively final locals.
                int position = i;
                list.scrollToPosition(position);
                // Rows are reused while scrolling, so each new row is found by its adapter
                // position once it is bound, not by child index.
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                View guest = list.findViewHolderForAdapterPosition(position).itemView;
                ((TextView) guest.findViewById(R.id.inputName)).setText(GUESTS[position]);
                ((TextView) guest.findViewById(R.id.inputOrigin)).setText("PT Maju Jaya");
            }
            list.scrollToPosition(0);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            click(external, R.id.buttonSave);
        });
        click(form, R.id.buttonSubmit);
        SuccessRequestMeetingRoom success = next(form, SuccessRequestMeetingRoom.class);

        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject reservation = stored("reservation").get(0).getAsJsonObject();
        // Both dates are compared as yyyy-MM-dd joined by a space, so a single assert covers start
        // and end.
        assertEquals(iso.format(start) + " " + iso.format(end), reservation.get("start").getAsString() + " " + reservation.get("end").getAsString());
        // The slot is stored as the id of the slot row whose start_time is 13.00, not as the time
        // text.
        assertEquals(storedAt("slot", "start_time", "13.00", "id"), reservation.get("slot").getAsString());
        assertEquals(storedAt("room", "title", "Ruang Anggrek", "id"), reservation.get("room").getAsString());
        assertEquals("Divisi Keuangan", reservation.get("purpose").getAsString());
        StringBuilder guests = new StringBuilder();
        // Each guest's origin ends up in the email field with type "2". For example, the first
        // entry is {"email":"PT Maju Jaya","fullname":"Andi Wijaya","type":"2"}. The trailing
        // comma is closed off by the internal participant below.
        for (String guest : GUESTS) guests.append("{\"email\":\"PT Maju Jaya\",\"fullname\":\"").append(guest).append("\",\"type\":\"2\"},");
        // The serialized array lists the external guests first, in entry order, and the internal
        // participant last with type "1".
        assertEquals("[" + guests + "{\"email\":\"sari@example.com\",\"fullname\":\"Sari Wulandari\",\"type\":\"1\"}]",
                reservation.get("guests").toString());

        click(success, R.id.buttonOkay);
        HomeActivity back = next(success, HomeActivity.class);
        ((BottomNavigationView) back.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.reservation);
        // The tab keeps being polled until a row titled Rapat Anggaran shows up.
        waitFor(() -> titled(back.findViewById(R.id.reservasiRecyclerView), R.id.textTitle, "Rapat Anggaran") != null);
    }

    @Test
    public void aReservationOpensFromTheBannerWithItsDetailsAndTheQrForItsOwnerOnly() throws Exception {
        // The same workday is used as both start_date and end_date, and the detail screen is later
        // expected to show it.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(workdayAfter(new Date()));
        // The reservation is created by POST with budi as owner and sari as the only participant.
        // The room and user ids are read from the stored rows.
        send("POST", "reserve-meeting-room/", "title=Rapat+Evaluasi&meeting_room=" + storedAt("room", "title", "Ruang Anggrek", "id")
                + "&meeting_room_use_time=1&start_date=" + day + "&end_date=" + day + "&purpose=Divisi+Umum&user_id="
                + storedAt("user", "username", "budi", "id") + "&email[]=sari@example.com&fullname[]=Sari+Wulandari&type[]=1");

        HomeActivity home = logIn("budi", "budi123");
        // A one-element array lets the polling lambda hand back the page it found.
        View[] banner = new View[1];
        // Banner pages are matched by their textAction text, not by textTitle as the list rows
        // are.
        waitFor(() -> (banner[0] = titled(home.findViewById(R.id.bannerSlide), R.id.textAction, "Rapat Evaluasi")) != null);
        assertTrue(banner[0].performClick());
        DetailMeetingRoomActivity detail = next(home, DetailMeetingRoomActivity.class);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.textTitle).equals("Rapat Evaluasi"));
        // The date part is built by the app's own DateFormatter, so the assertion follows whatever
        // format it produces. The location text spans two lines.
        assertEquals("Menunggu persetujuan | " + DateFormatter.Companion.formatIsoDate(day) + " | 13.00 - 17.00 | Ruang Anggrek\nGedung 2 Lantai 3",
                String.join(" | ", text(screen, R.id.textEventCategory), text(screen, R.id.textDate), text(screen, R.id.textTime), text(screen, R.id.textLocation)));
        assertEquals("TAMPILKAN QR CODE", text(screen, R.id.showQrButton));
        click(detail, R.id.showQrButton);
        // The QR screen must receive the reservation's stored code as the "id" extra.
        assertEquals(storedAt("reservation", "title", "Rapat Evaluasi", "code"), next(detail, ShowQrActivity.class).getIntent().getStringExtra("id"));

        // A participant opens it from the Reservasi tab and scans the owner's QR instead.
        HomeActivity sari = logIn("sari", "sari123");
        ((BottomNavigationView) sari.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.reservation);
        View[] row = new View[1];
        waitFor(() -> (row[0] = titled(sari.findViewById(R.id.reservasiRecyclerView), R.id.textTitle, "Rapat Evaluasi")) != null);
        assertTrue(row[0].performClick());
        View theirs = next(sari, DetailMeetingRoomActivity.class).getWindow().getDecorView();
        waitFor(() -> text(theirs, R.id.textTitle).equals("Rapat Evaluasi"));
        // A participant who is not the owner gets the scan label instead of the show label.
        assertEquals("SCAN QR CODE", text(theirs, R.id.showQrButton));
    }
}
