/*
 * Checks Home's dashboard, its reservation and history tabs, the filter screen and the
 * notification list against the server. Each test first seeds orders, meetings or users with POSTs
 * through post, looks up stored rows through id, logs in, then compares the titles of list rows
 * with what the seeded data should give. row binds a fresh view holder rather than reading
 * laid-out children, so rows off screen are read too. Screens that Home starts are checked through
 * opened, which takes the recorded intent without starting the screen; the notification list is
 * then started from that intent.
 */
package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.barcode.ScanBarcodeActivity;
import com.brimevan.eventdrivermanagement.driver.request.RequestDriverActivity;
import com.brimevan.eventdrivermanagement.event.ListEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivity;
import com.brimevan.eventdrivermanagement.event.meetingroom.ReserveMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.home.filter.FilterActivity;
import com.brimevan.eventdrivermanagement.home.history.HistoryFragment;
import com.brimevan.eventdrivermanagement.meetingroom.detail.room.DetailMeetingRoomActivity;
import com.brimevan.eventdrivermanagement.navigation.IntentFactory;
import com.brimevan.eventdrivermanagement.notification.NotificationActivity;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Home's tabs, the dashboards and the notifications. */
public class HomeTest extends AppTest {

    /**
     * Title of the seeded event, which the dashboard and reservation tests expect in Home's lists
     * and banner.
     */
    private static final String EVENT = "Seminar Keselamatan Kerja";

    /** The id of the stored row whose field holds the value. */
    private static String id(String table, String field, String value) throws IOException {
        // Each row's field is compared as a string, so numeric ids match their text form; a row
        // without the field throws NullPointerException.
        for (JsonElement row : stored(table)) {
            JsonObject o = row.getAsJsonObject();
            // The first matching row wins, so a value stored twice returns the earlier row's id.
            if (value.equals(o.get(field).getAsString())) return o.get("id").getAsString();
        }
        // No match fails the test with the sought value as its message.
        throw new AssertionError(value);
    }

    /** Sends a request to the server's stand-in, as another client would, with its fields in the query. */
    private static String post(String pathAndQuery) throws IOException {
        // The body is empty because every field rides in the query string, so values must come
        // URL-encoded, as in "Rapat+Anggaran".
        JsonObject answer = new JsonParser().parse(send("POST", pathAndQuery, "")).getAsJsonObject();
        // An answer without a data object gives "".
        return answer.has("data") ? answer.getAsJsonObject("data").get("id").getAsString() : "";
    }

    /** A driver request of the user for the day, which leaves the user a notification. */
    private static String requestDriver(String userId, LocalDate day) throws IOException {
        // LocalDate prints as yyyy-MM-dd, so the date needs no formatting; the lists show such a
        // request under the title "Juru Mudi Sedan".
        return post("reserve-driver/?user_id=" + userId + "&reservation_date=" + day + "&start_time=08:00&end_time=10:00&vehicle_type=Sedan&location=Kantor");
    }

    /** A meeting of the user in the first room, the days from today. */
    private static String meeting(String userId, String title, int days) throws IOException {
        // The room id is looked up by its title on each call; start and end fall on the same day,
        // days ahead of today.
        return post("reserve-meeting-room/?user_id=" + userId + "&title=" + title + "&meeting_room=" + id("room", "title", "Ruang Melati")
                + "&meeting_room_use_time=0&start_date=" + LocalDate.now().plusDays(days) + "&end_date=" + LocalDate.now().plusDays(days));
    }

    /** A meeting of the user tomorrow in the first room, which the admin then turns down: an item of the past. */
    private static void rejectedMeeting(String userId) throws IOException {
        // The status post uses the id that the meeting post returned.
        post("admin/status/?id=" + meeting(userId, "Rapat+Anggaran", 1) + "&status=ditolak");
    }

    /** Each list that the tab shows from now on without the item that only its list of all categories holds. */
    private static List<String> listsWithout(HomeActivity home, String item) {
        RecyclerView rv = home.findViewById(R.id.reservasiRecyclerView);
        List<String> shown = new ArrayList<>();
        // Every onChanged from here on is seen, so the result fills as the tab reloads.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty adapter is mapped to item so it is skipped, because rows waits for at
                // least one row and would never return for an empty list.
                String titles = rv.getAdapter().getItemCount() == 0 ? item : rows(home, R.id.reservasiRecyclerView);
                // Keeping only lists without item drops each load of the all-categories list: with
                // item "X", "A;X;" is skipped and "B;A;" is kept.
                if (!titles.contains(item)) shown.add(titles);
            }
        });
        // The list is still empty here and fills as the observer fires, so callers wait on its
        // size.
        return shown;
    }

    /** Opens the filter from the tab as the tab reads its answer (nothing in the tabs opens it: their filter button opens the order spinner). */
    private static void openFilter(HomeActivity home, String title, String category) {
        // The fragment in the container is the tab on screen.
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Starting from the fragment routes the result to that fragment's onActivityResult rather
        // than the activity's.
        tab.startActivityForResult(new Intent(home, FilterActivity.class).putExtra("title", title).putExtra("id", category), 1);
    }

    private static void tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 100 ms, including posted and briefly
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window through its decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Waits for the screen that the activity starts next and checks it, without starting it. */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent[] intent = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait; each poll consumes
        // one recorded start.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The check runs on the first start recorded, so an earlier, different start fails it.
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The list's row at the position, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // The cast drops the adapter's wildcard type so its holder can be bound, which is why the
        // warning is suppressed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A new holder of the position's view type is created and bound, so the row is read as the
        // adapter binds it even where the RecyclerView has laid out no child.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Listeners set while creating or binding are attached, so performClick on the result acts
        // like a tap on the listed row.
        return holder.itemView;
    }

    /** The titles of the list's rows, once it has some. */
    private static String rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        // At least one item is awaited, so an empty list never satisfies it.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        StringBuilder titles = new StringBuilder();
        // Each title is followed by ';', so rows A and B give "A;B;", and the trailing separator
        // is part of every expected string.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) titles.append(text(row(screen, list, i), R.id.textTitle)).append(';');
        return titles.toString();
    }

    @Test
    public void theEmployeeDashboardGreetsCountsUnreadShowsTheUpcomingBannerAndItsTiles() throws IOException {
        // One driver request ten days on leaves one notification, which the dashboard counts.
        String driver = requestDriver(id("user", "username", "budi"), LocalDate.now().plusDays(10));
        HomeActivity home = logIn("budi", "budi123");
        idle();
        assertEquals("Budi Santoso", text(home, R.id.textNameUser));
        assertEquals("1", text(home, R.id.countNotif));
        ViewGroup banner = home.findViewById(R.id.bannerSlide);
        // Idling inside the condition keeps the looper running while the banner pages load.
        waitFor(() -> {
            idle();
            return banner.getChildCount() > 0;
        });
        // the earliest item first: the seeded event in a week
        View page = banner.getChildAt(0);
        assertEquals(EVENT, text(page, R.id.textAction));
        LocalDate day = LocalDate.now().plusDays(7);
        // The day of month is zero-padded: day 5 shows "05".
        assertEquals(String.format("%02d", day.getDayOfMonth()), text(page, R.id.dateOfMonth));
        assertEquals(String.valueOf(day.getYear()), text(page, R.id.year));
        // Day-of-week and month names are checked only as present, so the test does not depend on
        // the locale.
        assertFalse(text(page, R.id.dayOfWeek).isEmpty() || text(page, R.id.month).isEmpty());
        assertTrue(page.performClick());
        // The banner opens the detail with the event's stored id as its "id" extra.
        assertEquals(id("event", "title", EVENT), opened(home, DetailEventActivity.class).getStringExtra("id"));
        // Each dashboard tile starts its own screen, checked without starting it.
        click(home, R.id.createEvent);
        opened(home, ListEventActivity.class);
        click(home, R.id.scanBarcodeButton);
        opened(home, ScanBarcodeActivity.class);
        click(home, R.id.reserveMeetingRoom);
        opened(home, ReserveMeetingRoomActivity.class);
        click(home, R.id.driverRequestButton);
        opened(home, RequestDriverActivity.class);
        // the request approved and another made, Home shown again lists each item once
        post("admin/status/?id=" + driver + "&status=disetujui");
        requestDriver(id("user", "username", "budi"), LocalDate.now().plusDays(12));
        EventSessionTest.resume(home);
        PagerAdapter pages = ((ViewPager) banner).getAdapter();
        // Waiting for at least three and then asserting exactly three catches an item listed
        // twice: the event and the two driver requests.
        waitFor(() -> pages.getCount() >= 3);
        assertEquals(3, pages.getCount());
    }

    @Test
    public void theGuestDashboardListsWhatIsComingSoonAndOpensIt() throws IOException {
        // The account is created on the server first, so the login below succeeds.
        post("list-user/?username=tamu&password=tamu123&fullname=Tamu+Undangan");
        HomeActivity home = logIn("tamu", "tamu123");
        // The guest's list holds only the seeded event.
        assertEquals(EVENT + ";", rows(home, R.id.listEventRv));
        assertTrue(row(home, R.id.listEventRv, 0).performClick());
        assertEquals(id("event", "title", EVENT), opened(home, DetailEventActivity.class).getStringExtra("id"));
    }

    @Test
    public void theReservasiTabListsTheOrdersByCategoryAndOrder() throws IOException {
        // A driver request for tomorrow sorts before the event a week ahead in the default order.
        requestDriver(id("user", "username", "budi"), LocalDate.now().plusDays(1));
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.reservation);
        assertEquals("Juru Mudi Sedan;" + EVENT + ";", rows(home, R.id.reservasiRecyclerView));
        ((Spinner) home.findViewById(R.id.spinnerFilter)).setSelection(1);
        waitFor(() -> rows(home, R.id.reservasiRecyclerView).equals(EVENT + ";Juru Mudi Sedan;"));
        ((Spinner) home.findViewById(R.id.spinnerReservasi)).setSelection(1);
        waitFor(() -> rows(home, R.id.reservasiRecyclerView).equals(EVENT + ";"));
        assertTrue(row(home, R.id.reservasiRecyclerView, 0).performClick());
        Intent detail = opened(home, DetailEventActivity.class);
        // The default of true makes a missing extra fail, so the reservation tab must pass
        // isHistory false.
        assertFalse(detail.getBooleanExtra("isHistory", true));
    }

    @Test
    public void theFilterScreenHandsItsChoiceToTheReservasiTab() throws IOException {
        String budi = id("user", "username", "budi");
        // Two meetings, one and three days ahead, both come before the event in the first,
        // ascending order.
        meeting(budi, "Rapat+Anggaran", 1);
        meeting(budi, "Rapat+Kedua", 3);
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.reservation);
        assertEquals("Rapat Anggaran;Rapat Kedua;" + EVENT + ";", rows(home, R.id.reservasiRecyclerView));
        // From here on, only lists without the event are recorded, which leaves the meeting
        // category's loads.
        List<String> shown = listsWithout(home, EVENT);
        openFilter(home, "Ruang Rapat", "2");
        // The filter screen is answered with its descending box checked.
        forResult(home, FilterActivity.class, filter -> {
            filter.findViewById(R.id.checkDesc).performClick();
            click(filter, R.id.buttonApplyFilter);
        });
        // the answer's own load and the loads of the category spinner it sets (under Robolectric it reports the choice
        // as it is set and again when laid out): each in the chosen order
        waitFor(() -> shown.size() >= 3);
        // Every recorded load is the meeting category in descending order.
        assertEquals(Collections.nCopies(3, "Rapat Kedua;Rapat Anggaran;"), shown);
        // The category spinner ends at position 2, matching the category "2" sent to the filter.
        assertEquals(2, ((Spinner) home.findViewById(R.id.spinnerReservasi)).getSelectedItemPosition());
    }

    @Test
    public void theHistoriTabListsPastItemsByCategoryAndOpensThemAsHistory() throws IOException {
        String budi = id("user", "username", "budi");
        // A rejected meeting is the only item of the past.
        rejectedMeeting(budi);
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.history);
        assertEquals("Rapat Anggaran;", rows(home, R.id.reservasiRecyclerView));
        // Its row shows the stored status.
        assertEquals("ditolak", text(row(home, R.id.reservasiRecyclerView, 0), R.id.statusText));
        ((Spinner) home.findViewById(R.id.spinnerReservasi)).setSelection(3);
        waitFor(() -> {
            idle();
            return home.findViewById(R.id.textNoData).getVisibility() == View.VISIBLE;
        });
        ((Spinner) home.findViewById(R.id.spinnerReservasi)).setSelection(2);
        // Position 2 brings the meeting back.
        waitFor(() -> rows(home, R.id.reservasiRecyclerView).equals("Rapat Anggaran;"));
        assertTrue(row(home, R.id.reservasiRecyclerView, 0).performClick());
        Intent detail = opened(home, DetailMeetingRoomActivity.class);
        // The default of false makes a missing extra fail, so history rows must pass isHistory
        // true.
        assertTrue(detail.getBooleanExtra("isHistory", false));
    }

    @Test
    public void theFilterScreenHandsItsChoiceToTheHistoriTab() throws IOException {
        String budi = id("user", "username", "budi");
        // Three rejected items of two categories: a driver request two days on and meetings one
        // and three days on, listed by date.
        post("admin/status/?id=" + requestDriver(budi, LocalDate.now().plusDays(2)) + "&status=ditolak");
        rejectedMeeting(budi);
        post("admin/status/?id=" + meeting(budi, "Rapat+Kedua", 3) + "&status=ditolak");
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.history);
        assertEquals("Rapat Anggaran;Juru Mudi Sedan;Rapat Kedua;", rows(home, R.id.reservasiRecyclerView));
        // The driver request appears only in the all-categories list, so it marks the loads to
        // skip.
        List<String> shown = listsWithout(home, "Juru Mudi Sedan");
        // The filter's answer must reach the history fragment on screen.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);
        openFilter(home, "Ruang Rapat", "2");
        forResult(home, FilterActivity.class, filter -> {
            assertEquals("Perlihatkan Ruang Rapat dari:", text(filter, R.id.textDescription));
            filter.findViewById(R.id.checkDesc).performClick();
            click(filter, R.id.buttonApplyFilter);
            // The filter answers with JSON holding the chosen order and the category id.
            assertEquals("{\"filter\":\"desc\",\"category\":\"2\"}", shadowOf(filter).getResultIntent().getStringExtra("data"));
        });
        // the answer's own load and the loads of the category spinner it sets (under Robolectric it reports the choice
        // as it is set and again when laid out): each in the chosen order
        waitFor(() -> shown.size() >= 3);
        assertEquals(Collections.nCopies(3, "Rapat Kedua;Rapat Anggaran;"), shown);
        assertEquals(2, ((Spinner) home.findViewById(R.id.spinnerReservasi)).getSelectedItemPosition());
    }

    @Test
    public void notificationsAreListedMarkedReadAndDeletedAndTheDashboardCountFollows() throws IOException {
        String budi = id("user", "username", "budi");
        requestDriver(budi, LocalDate.now().plusDays(1));
        rejectedMeeting(budi);
        HomeActivity home = logIn("budi", "budi123");
        idle();
        // The driver request, the meeting and its status change leave three notifications.
        assertEquals("3", text(home, R.id.countNotif));
        click(home, R.id.notificationButton);
        NotificationActivity notifications = start(NotificationActivity.class, opened(home, NotificationActivity.class));
        // Newest first: the status change, then the meeting, then the driver request.
        assertEquals("Status reservasi;Reservasi ruang rapat;Permintaan juru mudi;", rows(notifications, R.id.notification_rv));
        // Opening the list marks every stored notification read on the server.
        waitFor(() -> {
            try {
                // Any unread one keeps the wait going.
                for (JsonElement n : stored("notif")) if (!n.getAsJsonObject().get("read").getAsBoolean()) return false;
                return true;
            } catch (IOException e) {
                // A failed read fails the test, since the lambda cannot throw the checked
                // exception.
                throw new AssertionError(e);
            }
        });
        // Deleting the first row removes it from the list and from the server.
        assertTrue(row(notifications, R.id.notification_rv, 0).findViewById(R.id.buttonDelete).performClick());
        waitFor(() -> rows(notifications, R.id.notification_rv).equals("Reservasi ruang rapat;Permintaan juru mudi;"));
        assertEquals(2, stored("notif").size());
        // deleting the last two leaves none listed
        assertTrue(row(notifications, R.id.notification_rv, 0).findViewById(R.id.buttonDelete).performClick());
        waitFor(() -> rows(notifications, R.id.notification_rv).equals("Permintaan juru mudi;"));
        assertTrue(row(notifications, R.id.notification_rv, 0).findViewById(R.id.buttonDelete).performClick());
        // With none left, the empty text shows and the adapter holds no items.
        waitFor(() -> notifications.findViewById(R.id.textNoNotif).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.notification_rv)).getAdapter().getItemCount());
        // back on Home, which reloads the user, a new dashboard shows no unread count
        notifications.finish();
        // A new Home is started from the app's own Home intent, as when the user returns to it.
        HomeActivity again = start(HomeActivity.class, IntentFactory.INSTANCE.homeIntent(home));
        // The stored user JSON is awaited until its unread count reads 0.
        waitFor(() -> new AppPreferences(home).getUserJson().contains("\"total_unread_notif\":0"));
        // Switching away and back builds the dashboard anew from that user.
        tab(again, R.id.history);
        tab(again, R.id.dashboard);
        // With no unread notifications, the count badge is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.roundNotif).getVisibility());
    }
}
