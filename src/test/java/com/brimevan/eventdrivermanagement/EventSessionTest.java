/*
 * Exercises an event's sub-screens under Robolectric against the test server: the rundown, text,
 * photo and video votes, feedback forms and guests' answers, questions to speakers and the choice
 * of speakers. Each test seeds data either with send(), as another client would, or through the
 * app's own screens, and opens the event with EventTest.seededEventDetail. It then checks both the
 * screen and what the server gives back through server() or stored(). The test drives each
 * screen's lifecycle itself, so a list screen is brought back with resume() after the screen it
 * opened finishes. Tall screen qualifiers let every row be laid out, while the h640dp tests scroll
 * so that row views get reused.
 */
package com.brimevan.eventdrivermanagement;

import static com.brimevan.eventdrivermanagement.EventTest.answer;
import static com.brimevan.eventdrivermanagement.EventTest.message;
import static com.brimevan.eventdrivermanagement.EventTest.pickPhoto;
import static com.brimevan.eventdrivermanagement.EventTest.rows;
import static com.brimevan.eventdrivermanagement.EventTest.seededEventDetail;
import static com.brimevan.eventdrivermanagement.EventTest.seededEventId;
import static com.brimevan.eventdrivermanagement.EventTest.server;
import static com.brimevan.eventdrivermanagement.EventTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.test.platform.app.InstrumentationRegistry;
import com.brimevan.eventdrivermanagement.event.detail.DetailEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.FeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.create.CreateFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.edit.EditFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.feedback.success.SuccessFeedbackActivity;
import com.brimevan.eventdrivermanagement.event.detail.history.feedback.FeedbackHistoryActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.RundownEventActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.create.CreateRundownActivity;
import com.brimevan.eventdrivermanagement.event.detail.rundown.edit.EditRundownActivity;
import com.brimevan.eventdrivermanagement.event.detail.sendmessage.SendMessageActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.VoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.create.CreateVoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.detail.DetailVoteActivity;
import com.brimevan.eventdrivermanagement.event.detail.vote.edit.EditVoteActivity;
import com.brimevan.eventdrivermanagement.event.speaker.SpeakerConfigActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessQuestionSetActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessSendQuestionActivity;
import com.brimevan.eventdrivermanagement.event.success.SuccessVoteSubmitActivity;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.navigation.IntentFactory;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An event's rundown, votes, feedback and questions. A tall screen shows every row. */
@Config(qualifiers = "h1600dp")
public class EventSessionTest extends AppTest {

    @Before
    public void grantPermissions() {
        // Runs before every test, so whatever EventTest.allow sets up holds for each fresh
        // Robolectric application.
        EventTest.allow();
    }

    /** The screen comes back to the front, as after the screen that it opened is closed. */
    static void resume(Activity screen) {
        // Pausing and then resuming runs the screen's onResume again. The list tests rely on this
        // to reload the list after an edit or a create screen finishes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /**
     * Sets whole hours only, with minutes at zero, so an hour of 9 shows as 09:00 on the form. The
     * idle then runs whatever the dialog's positive button posted.
     */
    static void setTime(Activity screen, int field, int hour) {
        click(screen, field);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the newest dialog and returns the message of the alert that shows after it, not of one left from before. */
    static String confirm() {
        // The shown dialogs are counted before the click, so message(shown) can skip every alert
        // that was already there. With two shown before, for example, only a third one counts.
        int shown = ShadowDialog.getShownDialogs().size();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        // The idle lets the confirmation's work start before message is asked for the alert that
        // follows.
        shadowOf(Looper.getMainLooper()).idle();
        return message(shown);
    }

    /**
     * Form fields built as a wrapper hold an inner view with id inputFormEditText, and the text
     * goes into that inner view; plain fields take the text themselves.
     */
    static void typeIn(View row, int field, String text) {
        View view = row.findViewById(field);
        View input = view.findViewById(R.id.inputFormEditText);
        ((TextView) (input != null ? input : view)).setText(text);
    }

    /**
     * getChildAt counts the views that are laid out, not adapter positions, so this helper fits
     * lists whose rows all fit on the screen.
     */
    static String row(RecyclerView list, int index, int field) {
        return ((TextView) list.getChildAt(index).findViewById(field)).getText().toString();
    }

    /**
     * Posts a schedule item for the seeded event as user 4, lasting one hour from the given hour;
     * a start of 9, for example, sends 9:00 and 10:00. The speaker must already be form-encoded,
     * with + for spaces.
     */
    static void addSchedule(String title, int start, String speaker) throws Exception {
        send("POST", "list-event-schedule/", "event_id=" + seededEventId() + "&user_id=4&title=" + title + "&start_time=" + start
                + ":00&end_time=" + (start + 1) + ":00&speaker=" + speaker);
    }

    /**
     * Posts a form with three questions: one of category 1 and one of category 2, both flagged 1
     * (mandatory), and one of category 3 flagged 2.
     */
    static String addFeedbackForm() throws Exception {
        send("POST", "list-feedback/", "event_id=" + seededEventId() + "&user_id=4&title=Kepuasan"
                + "&question_title[]=Materi&question_category[]=1&question_is_mandatory[]=1"
                + "&question_title[]=Pembicara&question_category[]=2&question_is_mandatory[]=1"
                + "&question_title[]=Saran&question_category[]=3&question_is_mandatory[]=2");
        // The lazy prefix stops at the first "id": in the listing and the trailing .* drops
        // everything after it, so the first id listed is returned.
        return server("list-feedback/?event_id=" + seededEventId()).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
    }

    /** The owner's form "Panjang" with questions "Soal 1" on: text questions with only the first one mandatory, or the kinds and flags in turn. */
    static String addFeedbackForm(int count, boolean textOnly) throws Exception {
        // Each question sends a title and a body with its number, then a category and a mandatory
        // flag.
        StringBuilder form = new StringBuilder("event_id=" + seededEventId() + "&user_id=4&title=Panjang");
        // With textOnly, every question is category 3 and only question 1 is flagged 1. Otherwise
        // the category is i % 3 + 1 and the flag is i % 2 + 1. So question 1 is category 2 with
        // flag 2, question 2 is category 3 with flag 1, and question 3 is category 1 with flag 2.
        for (int i = 1; i <= count; i++) {
            form.append("&question_title[]=Soal+").append(i).append("&question_body[]=Isi+").append(i)
                    .append("&question_category[]=").append(textOnly ? 3 : i % 3 + 1).append("&question_is_mandatory[]=").append(textOnly ? (i == 1 ? 1 : 2) : i % 2 + 1);
        }
        send("POST", "list-feedback/", form.toString());
        // As in the three-question form, the first id in the event's listing is returned.
        return server("list-feedback/?event_id=" + seededEventId()).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
    }

    /** Scrolls the list to its end (1) or start (-1) a step at a time, as a finger would, so rows leaving it are reused for others. */
    static void scroll(RecyclerView list, int direction) {
        // Each poll scrolls 100 pixels and ends once the list can scroll no further that way.
        // waitFor idles the looper between steps, so rows are laid out and recycled as they would
        // be under a finger. Like any wait, it fails after twenty seconds.
        waitFor(() -> {
            list.scrollBy(0, direction * 100);
            return !list.canScrollVertically(direction);
        });
    }

    static View rowAt(RecyclerView list, int position) {
        // The row is looked up by adapter position, so this works after scrolling; it throws a
        // NullPointerException if that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String typed(View row, int field) {
        // Reads the inner inputFormEditText of the field, the same view that typeIn writes to on
        // wrapped fields.
        return ((TextView) row.findViewById(field).findViewById(R.id.inputFormEditText)).getText().toString();
    }

    /** Types the count and presses the keyboard's Done key on it. */
    static void count(Activity screen, String count) {
        // The count field is typed first and then receives the Done action, which is the step the
        // screens react to.
        type(screen, R.id.textTotalVote, count);
        ((TextView) screen.findViewById(R.id.textTotalVote)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theOwnerAddsEditsAndDeletesARundownItemWithItsDocument() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.rundownButton);
        RundownEventActivity rundown = next(detail, RundownEventActivity.class);
        // A new event has no rundown, so the list screen is expected to show its no-data view.
        waitFor(() -> rundown.findViewById(R.id.textNoData).getVisibility() == View.VISIBLE);
        click(rundown, R.id.buttonCreateRundown);
        CreateRundownActivity create = next(rundown, CreateRundownActivity.class);
        type(create, R.id.inputEventName, "Pembukaan");
        type(create, R.id.buttonSpeaker, "Dr. Andi");
        // Start and end are whole hours, so the row later reads 09:00 - 10:00.
        setTime(create, R.id.buttonTimeStart, 9);
        setTime(create, R.id.buttonTimeEnd, 10);
        // The temporary file holds known bytes, so the download check below can compare its
        // content with what the server kept.
        File document = File.createTempFile("materi", ".pdf");
        Files.write(document.toPath(), "%PDF materi".getBytes("UTF-8"));
        click(create, R.id.buttonUploadDocument);
        // The document pick is answered through EventTest.answer, with the file's Uri as the
        // Intent's data.
        answer(create, null, new Intent().setData(Uri.fromFile(document)));
        click(create, R.id.buttonSend);
        // A successful send finishes the create screen, and the rundown list is then resumed by
        // hand so that it reloads.
        waitFor(create::isFinishing);

        resume(rundown);
        // EventTest.rows is given the count of rows that the list is expected to reach, here one.
        RecyclerView list = rows(rundown, R.id.rundownRecyclerView, 1);
        assertEquals("Pembukaan", row(list, 0, R.id.textDesc));
        assertEquals("09:00 - 10:00", row(list, 0, R.id.textTime));
        assertEquals("Pembicara: Dr. Andi", row(list, 0, R.id.textSpeaker));
        list.getChildAt(0).findViewById(R.id.buttonDownloadMaterial).performClick();
        // The download button starts an activity whose Intent data is the file's URL. Cutting off
        // the base URL leaves the path that server() fetches, so the uploaded bytes can be
        // compared.
        String url = shadowOf(rundown).getNextStartedActivity().getDataString();
        assertEquals("%PDF materi", server(url.substring(System.getProperty("api.base.url").length())));

        list.getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditRundownActivity edit = next(rundown, EditRundownActivity.class);
        // The edit screen loads the item from the server, so the test waits for its name before
        // changing anything.
        waitFor(() -> "Pembukaan".equals(text(edit, R.id.inputEventName)));
        type(edit, R.id.inputEventName, "Pembukaan Acara");
        setTime(edit, R.id.buttonTimeEnd, 11);
        // The same file gets new bytes, so the second download shows whether the edit replaced the
        // stored document.
        Files.write(document.toPath(), "%PDF materi baru".getBytes("UTF-8"));
        click(edit, R.id.buttonEdit);
        answer(edit, null, new Intent().setData(Uri.fromFile(document)));
        click(edit, R.id.buttonSend);
        waitFor(edit::isFinishing);
        resume(rundown);
        // After the resume, the reload is awaited through the first row's title, and only then are
        // its time and document checked.
        waitFor(() -> "Pembukaan Acara".equals(row(list, 0, R.id.textDesc)));
        assertEquals("09:00 - 11:00", row(list, 0, R.id.textTime));
        list.getChildAt(0).findViewById(R.id.buttonDownloadMaterial).performClick();
        url = shadowOf(rundown).getNextStartedActivity().getDataString();
        assertEquals("%PDF materi baru", server(url.substring(System.getProperty("api.base.url").length())));

        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        // Tapping delete opens a confirmation, and confirm() returns the alert shown after the
        // test accepts it.
        assertEquals("Item berhasil di hapus", confirm());
        waitFor(() -> rundown.findViewById(R.id.textNoData).getVisibility() == View.VISIBLE);
        // Once the list shows no data again, the server's schedule list for the event is also
        // empty.
        assertEquals("{\"data\":[]}", server("list-event-schedule/?event_id=" + seededEventId()));
    }

    @Test
    public void aRundownItemAlreadyDeletedElsewhereIsNotReportedDeleted() throws Exception {
        // The item is seeded through the server, so the list shows it before the test deletes it
        // behind the app's back.
        addSchedule("Pembukaan", 9, "Dr.+Andi");
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.rundownButton);
        RundownEventActivity rundown = next(detail, RundownEventActivity.class);
        RecyclerView list = rows(rundown, R.id.rundownRecyclerView, 1);
        // The same first-id pattern as in addFeedbackForm gives the item's server id.
        String id = server("list-event-schedule/?event_id=" + seededEventId()).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        send("DELETE", "detail-event-schedule/" + id + "/", "");
        // The app still lists the deleted item, so its delete refers to an id the server no longer
        // has, and the alert reports the item not found.
        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals("Rundown tidak ditemukan", confirm());
    }

    @Test
    public void theOwnerCreatesEditsAndDeletesATextVote() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.voteButton);
        VoteActivity votes = next(detail, VoteActivity.class);
        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity create = next(votes, CreateVoteActivity.class);
        // Each plus tap adds one option row, giving two to type into.
        click(create, R.id.buttonPlus);
        click(create, R.id.buttonPlus);
        RecyclerView options = rows(create, R.id.createVoteRecyclerView, 2);
        typeIn(options.getChildAt(0), R.id.inputText, "Merah");
        typeIn(options.getChildAt(1), R.id.inputText, "Biru");
        click(create, R.id.buttonSubmit);
        // A created vote leads to the success screen, whose button goes back to the event's
        // detail.
        SuccessVoteSubmitActivity success = next(create, SuccessVoteSubmitActivity.class);
        click(success, R.id.buttonBackDetilEvent);
        DetailEventActivity event = next(success, DetailEventActivity.class);
        waitFor(() -> "Seminar Keselamatan Kerja".equals(text(event, R.id.textTitle)));

        // votes is still the list screen opened before the create, and resuming it reloads the
        // list with the new vote.
        resume(votes);
        RecyclerView list = rows(votes, R.id.speakerRecyclerView, 1);
        assertEquals("Vote Teks", row(list, 0, R.id.textDescription));
        list.getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditVoteActivity edit = next(votes, EditVoteActivity.class);
        // The edit screen loads the two options in their stored order.
        RecyclerView loaded = rows(edit, R.id.createVoteRecyclerView, 2);
        assertEquals("Biru", row(loaded, 1, R.id.inputText));
        typeIn(loaded.getChildAt(1), R.id.inputText, "Hijau");
        click(edit, R.id.buttonSubmit);
        waitFor(edit::isFinishing);
        String voteId = server("list-vote/?event_id=" + seededEventId()).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        String stored = server("detail-vote/" + voteId + "/");
        // The stored vote keeps the first option and the renamed second one, and the replaced text
        // is gone.
        assertTrue(stored, stored.contains("\"item_text\":\"Merah\"") && stored.contains("\"item_text\":\"Hijau\"") && !stored.contains("Biru"));

        resume(votes);
        // After a confirmed delete, the list is expected to reach zero rows.
        rows(votes, R.id.speakerRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals("Item berhasil di hapus", confirm());
        rows(votes, R.id.speakerRecyclerView, 0);
    }

    @Test
    public void photoAndVideoVotesKeepTheirOptions() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.voteButton);
        VoteActivity votes = next(detail, VoteActivity.class);
        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity photos = next(votes, CreateVoteActivity.class);
        // Choosing the photo option type before adding rows makes each row offer a photo button.
        photos.findViewById(R.id.radioFoto).performClick();
        click(photos, R.id.buttonPlus);
        // EventTest.pickPhoto is handed each row's add-photo button, and each pick goes to the row
        // it came from.
        pickPhoto(photos, rows(photos, R.id.createVoteRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonAddPhoto));
        click(photos, R.id.buttonPlus);
        pickPhoto(photos, rows(photos, R.id.createVoteRecyclerView, 2).getChildAt(1).findViewById(R.id.buttonAddPhoto));
        click(photos, R.id.buttonSubmit);
        next(photos, SuccessVoteSubmitActivity.class);
        // The list screen stays open below the success screen, so the second vote starts from the
        // same votes screen.
        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity videos = next(votes, CreateVoteActivity.class);
        videos.findViewById(R.id.radioVideo).performClick();
        click(videos, R.id.buttonPlus);
        View option = rows(videos, R.id.createVoteRecyclerView, 1).getChildAt(0);
        typeIn(option, R.id.textLink, "https://video.example/a");
        typeIn(option, R.id.textDescription, "Video A");
        click(videos, R.id.buttonSubmit);
        next(videos, SuccessVoteSubmitActivity.class);
        String list = server("list-vote/?event_id=" + seededEventId());
        // The pattern takes the first two ids in the listing, joined by a space. The test uses
        // ids[0] as the photo vote and ids[1] as the video vote, in the order the server lists
        // them.
        String[] ids = list.replaceAll("(?s).*?\"id\":(\\d+).*?\"id\":(\\d+).*", "$1 $2").split(" ");
        // Captures the first two image values, each an http URL containing /media/, as a
        // space-separated pair.
        String images = "(?s).*?\"image\":\"(http[^\"]+/media/[^\"]+)\".*?\"image\":\"(http[^\"]+/media/[^\"]+)\".*";
        String[] picked = server("detail-vote/" + ids[0] + "/").replaceAll(images, "$1 $2").split(" ");
        assertTrue(server("detail-vote/" + ids[1] + "/").contains("\"video_url\":\"https://video.example/a\",\"video_caption\":\"Video A\""));

        // Editing the photo vote with only its second photo picked again keeps the first one.
        resume(votes);
        // The first row of the resumed list is edited as the photo vote.
        rows(votes, R.id.speakerRecyclerView, 2).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditVoteActivity edit = next(votes, EditVoteActivity.class);
        pickPhoto(edit, rows(edit, R.id.createVoteRecyclerView, 2).getChildAt(1).findViewById(R.id.buttonAddPhoto));
        click(edit, R.id.buttonSubmit);
        waitFor(edit::isFinishing);
        String[] kept = server("detail-vote/" + ids[0] + "/").replaceAll(images, "$1 $2").split(" ");
        // Two images remain: the first is the one picked at creation, and the second differs from
        // its first pick.
        assertEquals(2, kept.length);
        assertEquals(picked[0], kept[0]);
        assertFalse(picked[1].equals(kept[1]));
    }

    @Test
    public void aGuestCastsAVoteAndTheServerCountsIt() throws Exception {
        // Two text votes posted as user 4 give the guest two votes to open.
        send("POST", "list-vote/", "event_id=" + seededEventId() + "&user_id=4&category=1&item_text[]=Merah&item_text[]=Biru");
        send("POST", "list-vote/", "event_id=" + seededEventId() + "&user_id=4&category=1&item_text[]=Pagi&item_text[]=Sore");
        String voteId = server("list-vote/?event_id=" + seededEventId()).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        // The pattern finds the item_id written just before the option whose text is Biru, giving
        // that option's id.
        String blue = server("detail-vote/" + voteId + "/").replaceAll("(?s).*\"item_id\":(\\d+),\"item_text\":\"Biru\".*", "$1");
        DetailEventActivity detail = seededEventDetail("sari", "sari123");
        click(detail, R.id.voteButton);
        VoteActivity votes = next(detail, VoteActivity.class);
        // The first row is opened, and its second option is the one whose id was captured.
        rows(votes, R.id.speakerRecyclerView, 2).getChildAt(0).findViewById(R.id.areaDetail).performClick();
        DetailVoteActivity vote = next(votes, DetailVoteActivity.class);
        RecyclerView options = rows(vote, R.id.speakerRecyclerView, 2);
        assertEquals("Biru", row(options, 1, R.id.text));
        options.getChildAt(1).findViewById(R.id.rgChoice).performClick();
        options.getChildAt(1).findViewById(R.id.buttonSend).performClick();
        next(vote, HomeActivity.class);
        JsonObject answer = stored("answer").get(0).getAsJsonObject();
        assertEquals(1, stored("answer").size());
        // The one stored answer is expected to belong to user id 5 and to name the vote and the
        // option chosen.
        assertEquals("5 " + voteId + " " + blue, answer.get("user_id").getAsString() + " " + answer.get("vote_id").getAsString() + " " + answer.get("item_id").getAsString());

        // The next vote opened has nothing chosen, so its second option can be voted too.
        rows(votes, R.id.speakerRecyclerView, 2).getChildAt(1).findViewById(R.id.areaDetail).performClick();
        DetailVoteActivity second = next(votes, DetailVoteActivity.class);
        RecyclerView choices = rows(second, R.id.speakerRecyclerView, 2);
        // The second vote's screen starts with nothing checked, so nothing carries over from the
        // first vote's choice.
        assertFalse(((CompoundButton) choices.getChildAt(1).findViewById(R.id.rgChoice)).isChecked());
        choices.getChildAt(1).findViewById(R.id.rgChoice).performClick();
        choices.getChildAt(1).findViewById(R.id.buttonSend).performClick();
        next(second, HomeActivity.class);
        // Each vote keeps its own answer, making two answer rows in all.
        assertEquals(2, stored("answer").size());
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void theOwnerCreatesEditsAndDeletesAFeedbackForm() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        click(forms, R.id.buttonCreateFeedback);
        CreateFeedbackActivity create = next(forms, CreateFeedbackActivity.class);
        type(create, R.id.titleEditText, "Kepuasan");
        int[] kinds = {R.id.radioOne, R.id.radioTwo, R.id.radioThree};
        // Four question rows are made, but only the first three get a title, a body and a kind.
        for (int i = 0; i < 4; i++) click(create, R.id.buttonPlus);
        RecyclerView questions = rows(create, R.id.createFeedbackRecyclerView, 4);
        for (int i = 0; i < 3; i++) {
            typeIn(questions.getChildAt(i), R.id.titleEt, "Pertanyaan " + (i + 1));
            typeIn(questions.getChildAt(i), R.id.questionEt, "Isi " + (i + 1));
            questions.getChildAt(i).findViewById(kinds[i]).performClick();
        }
        // The switches of questions 1 and 3 are toggled, and the stored form later shows flag 1
        // for them and flag 2 for question 2.
        questions.getChildAt(0).findViewById(R.id.switchButton).performClick();
        questions.getChildAt(2).findViewById(R.id.switchButton).performClick();
        // A fourth question without a type is refused on every tap, with one alert a tap.
        click(create, R.id.buttonSubmit);
        assertEquals("Pilihan jawaban harus di isi!", alert());
        // A second tap is refused again, and the screen stays open.
        click(create, R.id.buttonSubmit);
        assertFalse(create.isFinishing());
        // Removing it rebinds every row; the rows keep their mandatory flags and the valid form goes without an alert.
        click(create, R.id.buttonMinus);
        // One minus tap removes the fourth, untyped question, leaving three rows.
        rows(create, R.id.createFeedbackRecyclerView, 3);
        click(create, R.id.buttonSubmit);
        next(create, SuccessFeedbackActivity.class);
        // Only dialogs with a message view count as alerts, and there are two: one for each
        // refused tap. The valid submit adds none.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(android.R.id.message) != null).count());
        String stored = server("list-feedback/?event_id=" + seededEventId());
        // The pattern needs the three questions in order, each with its title, body, category and
        // flag.
        assertTrue(stored, stored.matches("(?s).*\"title\":\"Pertanyaan 1\",\"body\":\"Isi 1\",\"category\":\"1\",\"is_mandatory\":\"1\""
                + ".*\"title\":\"Pertanyaan 2\",\"body\":\"Isi 2\",\"category\":\"2\",\"is_mandatory\":\"2\""
                + ".*\"title\":\"Pertanyaan 3\",\"body\":\"Isi 3\",\"category\":\"3\",\"is_mandatory\":\"1\".*"));

        resume(forms);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditFeedbackActivity edit = next(forms, EditFeedbackActivity.class);
        waitFor(() -> "Kepuasan".equals(text(edit, R.id.titleEditText)));
        RecyclerView loaded = rows(edit, R.id.createFeedbackRecyclerView, 3);
        // Question 2's switch was never toggled, so it loads off.
        assertFalse(((CompoundButton) loaded.getChildAt(1).findViewById(R.id.switchButton)).isChecked());
        typeIn(loaded.getChildAt(1), R.id.titleEt, "Pembicara");
        // Question 2 becomes category 3 and question 3's switch is turned off, so both are stored
        // with flag 2.
        loaded.getChildAt(1).findViewById(R.id.radioThree).performClick();
        loaded.getChildAt(2).findViewById(R.id.switchButton).performClick();
        click(edit, R.id.buttonSubmit);
        next(edit, SuccessFeedbackActivity.class);
        stored = server("list-feedback/?event_id=" + seededEventId());
        assertTrue(stored, stored.matches("(?s).*\"title\":\"Pertanyaan 1\",\"body\":\"Isi 1\",\"category\":\"1\",\"is_mandatory\":\"1\""
                + ".*\"title\":\"Pembicara\",\"body\":\"Isi 2\",\"category\":\"3\",\"is_mandatory\":\"2\""
                + ".*\"title\":\"Pertanyaan 3\",\"body\":\"Isi 3\",\"category\":\"3\",\"is_mandatory\":\"2\".*"));

        resume(forms);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        // Confirming the delete yields the deletion alert, and the list then drops to zero rows.
        assertEquals("Item berhasil di hapus", confirm());
        rows(forms, R.id.feedbackRecyclerView, 0);
    }

    @Test
    public void aGuestsAnswersAllReachTheServerAsGiven() throws Exception {
        // The form id returned here is checked later against the feedback_id of each stored
        // answer.
        String form = addFeedbackForm();
        // A visitor opens the event from the guest dashboard.
        String visitor = new JsonParser().parse(send("POST", "list-user/?username=tamu&password=tamu123&fullname=Tamu+Undangan", ""))
                .getAsJsonObject().get("id").getAsString();
        // The visitor made above logs in through the app, and its dashboard lists the seeded
        // event.
        HomeActivity home = logIn("tamu", "tamu123");
        rows(home, R.id.listEventRv, 1).getChildAt(0).performClick();
        DetailEventActivity detail = next(home, DetailEventActivity.class);
        waitFor(() -> "Seminar Keselamatan Kerja".equals(text(detail, R.id.textTitle)));
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        // A visitor's tap on a form row opens the answering screen, not an editor.
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).performClick();
        FeedbackHistoryActivity answers = next(forms, FeedbackHistoryActivity.class);
        // The form's three questions come as three rows: a five-point scale, a ten-point scale and
        // a text answer.
        RecyclerView questions = rows(answers, R.id.createFeedbackHistoryRecyclerView, 3);
        ((RadioGroup) questions.getChildAt(0).findViewById(R.id.radioGroupValue5)).getChildAt(3).performClick();
        ((RadioGroup) questions.getChildAt(1).findViewById(R.id.radioGroupValue10)).getChildAt(7).performClick();
        ((TextView) questions.getChildAt(2).findViewById(R.id.editTextFeedback)).setText("Lebih banyak sesi");
        // Buttons 3 and 7 of the two scales are the fourth and eighth buttons, which are stored as
        // ratings 4 and 8. The send button sits on the last row.
        questions.getChildAt(2).findViewById(R.id.buttonSend).performClick();
        SuccessFeedbackActivity done = next(answers, SuccessFeedbackActivity.class);
        String stored = stored("fbanswer").toString();
        // Each rating is stored with an empty text answer, and the text question keeps the typed
        // answer.
        assertTrue(stored, stored.contains("\"feedback_id\":\"" + form + "\",\"user_id\":\"" + visitor + "\"") && stored.contains("\"rating\":\"4\",\"text_answer\":\"\"}")
                && stored.contains("\"rating\":\"8\",\"text_answer\":\"\"}") && stored.contains("\"text_answer\":\"Lebih banyak sesi\"}"));
        // Back on the forms, a visitor is offered no form of their own to make.
        click(done, R.id.buttonBackHome);
        assertEquals(View.GONE, next(done, FeedbackActivity.class).findViewById(R.id.buttonCreateFeedback).getVisibility());
    }

    @Test
    public void theRundownOpensForAnEventThatSaysNotWhetherItIsEditable() throws Exception {
        addSchedule("Pembukaan", 9, "Dr.+Andi");
        logIn("sari", "sari123");
        // The screen is started straight from an IntentFactory intent built with these arguments,
        // not from the event's detail. Its list must still load, and it must offer no create
        // button.
        RundownEventActivity rundown = start(RundownEventActivity.class, IntentFactory.INSTANCE.rundownEventIntent(
                RuntimeEnvironment.getApplication(), seededEventId(), "1", false, null, ""));
        rows(rundown, R.id.rundownRecyclerView, 1);
        assertEquals(View.GONE, rundown.findViewById(R.id.buttonCreateRundown).getVisibility());
    }

    @Test
    public void aNewFormRefusedByTheServerStaysOpenWithWhatWasEntered() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        click(forms, R.id.buttonCreateFeedback);
        CreateFeedbackActivity create = next(forms, CreateFeedbackActivity.class);
        // Done on an empty count gives no questions.
        count(create, "");
        // Done on an empty count rewrites the field as 0.
        assertEquals("0", text(create, R.id.textTotalVote));
        type(create, R.id.titleEditText, "Kepuasan");
        click(create, R.id.buttonPlus);
        click(create, R.id.buttonPlus);
        RecyclerView questions = rows(create, R.id.createFeedbackRecyclerView, 2);
        typeIn(questions.getChildAt(0), R.id.titleEt, "Materi");
        typeIn(questions.getChildAt(1), R.id.titleEt, "Pembicara");
        // A count given with Done starts the questions afresh, and their rows show them empty.
        count(create, "3");
        rows(create, R.id.createFeedbackRecyclerView, 3);
        // questions is the same RecyclerView, so child 0 now shows the fresh question with an
        // empty title.
        assertEquals("", typed(questions.getChildAt(0), R.id.titleEt));
        int[] kinds = {R.id.radioOne, R.id.radioTwo, R.id.radioThree};
        // The three rows get the three kinds in order, which are later stored as categories 1, 2
        // and 3.
        for (int i = 0; i < 3; i++) questions.getChildAt(i).findViewById(kinds[i]).performClick();
        typeIn(questions.getChildAt(0), R.id.titleEt, "Materi");
        typeIn(questions.getChildAt(1), R.id.titleEt, "Pembicara");
        // The third question has no title: the server's refusal shows and the form stays.
        click(create, R.id.buttonSubmit);
        // alert() is polled until the newest alert carries the server's refusal for question 3.
        waitFor(() -> "Judul pertanyaan ke-3 wajib diisi".equals(alert()));
        assertFalse(create.isFinishing());
        typeIn(questions.getChildAt(2), R.id.titleEt, "Saran");
        click(create, R.id.buttonSubmit);
        next(create, SuccessFeedbackActivity.class);
        String stored = server("list-feedback/?event_id=" + seededEventId());
        // No body was typed, so all three questions are stored with empty bodies.
        assertTrue(stored, stored.matches("(?s).*\"title\":\"Materi\",\"body\":\"\",\"category\":\"1\""
                + ".*\"title\":\"Pembicara\",\"body\":\"\",\"category\":\"2\".*\"title\":\"Saran\",\"body\":\"\",\"category\":\"3\".*"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void editedQuestionsKeepTheirOwnValuesWhenRowsAreReused() throws Exception {
        // Nine questions on a short screen mean that not every row is expected to be laid out at
        // once.
        addFeedbackForm(9, false);
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditFeedbackActivity edit = next(forms, EditFeedbackActivity.class);
        waitFor(() -> "Panjang".equals(text(edit, R.id.titleEditText)));
        RecyclerView list = edit.findViewById(R.id.createFeedbackRecyclerView);
        // Both the adapter holding all nine items and at least one laid-out row are awaited, since
        // the data arrives from the server.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && list.getChildCount() > 0);
        typeIn(rowAt(list, 0), R.id.titleEt, "Soal Pertama");
        // Scrolling to the end and back reuses the first row's view on the way. Its title must
        // come from what the question kept, not from what the view last showed.
        scroll(list, 1);
        typeIn(rowAt(list, 8), R.id.titleEt, "Soal Terakhir");
        scroll(list, -1);
        assertEquals("Soal Pertama", typed(rowAt(list, 0), R.id.titleEt));
        // A question left without a title is refused by the server, and the screen stays to mend it.
        typeIn(rowAt(list, 0), R.id.titleEt, "");
        click(edit, R.id.buttonSubmit);
        waitFor(() -> "Judul pertanyaan ke-1 wajib diisi".equals(alert()));
        assertFalse(edit.isFinishing());
        typeIn(rowAt(list, 0), R.id.titleEt, "Soal Pertama");
        click(edit, R.id.buttonSubmit);
        next(edit, SuccessFeedbackActivity.class);
        // The expected pattern follows the categories and flags that addFeedbackForm gave, with
        // the first and last titles replaced. For example, question 9 is category 1 with flag 2.
        StringBuilder expected = new StringBuilder("(?s)");
        for (int i = 1; i <= 9; i++) {
            expected.append(".*\"title\":\"").append(i == 1 ? "Soal Pertama" : i == 9 ? "Soal Terakhir" : "Soal " + i).append("\",\"body\":\"Isi ").append(i)
                    .append("\",\"category\":\"").append(i % 3 + 1).append("\",\"is_mandatory\":\"").append(i % 2 + 1).append("\"");
        }
        String stored = server("list-feedback/?event_id=" + seededEventId());
        assertTrue(stored, stored.matches(expected + ".*"));

        // Done on an emptied count leaves the form with no questions.
        resume(forms);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditFeedbackActivity again = next(forms, EditFeedbackActivity.class);
        // The count shows 9 once the stored form has loaded, and that is when the test empties it.
        waitFor(() -> "9".equals(text(again, R.id.textTotalVote)));
        count(again, "");
        assertEquals("0", text(again, R.id.textTotalVote));
        rows(again, R.id.createFeedbackRecyclerView, 0);
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aGuestsTextAnswersStayWithTheirQuestionsWhenRowsAreReused() throws Exception {
        // Only the first of the nine text questions is mandatory.
        addFeedbackForm(9, true);
        DetailEventActivity detail = seededEventDetail("sari", "sari123");
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).performClick();
        FeedbackHistoryActivity answers = next(forms, FeedbackHistoryActivity.class);
        RecyclerView list = answers.findViewById(R.id.createFeedbackHistoryRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 9 && list.getChildCount() > 0);
        // Sent with the mandatory first question unanswered, the answers are refused and the screen stays.
        scroll(list, 1);
        rowAt(list, 8).findViewById(R.id.buttonSend).performClick();
        waitFor(() -> "Pertanyaan ke-1 wajib diisi".equals(alert()));
        assertFalse(answers.isFinishing());
        scroll(list, -1);
        ((TextView) rowAt(list, 0).findViewById(R.id.editTextFeedback)).setText("Jawaban pertama");
        scroll(list, 1);
        TextView last = rowAt(list, 8).findViewById(R.id.editTextFeedback);
        // Row 8's text field must not pick up the answer typed into row 0, even when a reused view
        // carries it, so it is still empty here.
        assertEquals("", last.getText().toString());
        last.setText("Jawaban terakhir");
        rowAt(list, 8).findViewById(R.id.buttonSend).performClick();
        next(answers, SuccessFeedbackActivity.class);
        String stored = stored("fbanswer").toString();
        // [^J]* allows no other J between or around the two answers. So exactly these two answers
        // are stored, in this order.
        assertTrue(stored, stored.matches("(?s)[^J]*\"text_answer\":\"Jawaban pertama\"[^J]*\"text_answer\":\"Jawaban terakhir\"[^J]*"));
    }

    @Test
    public void aGuestsRatingsStayWithTheirQuestionsWhenRowsAreReused() throws Exception {
        // 24 optional questions: every fourth one asks for text, the others for a rating from 1 to 5.
        StringBuilder form = new StringBuilder("event_id=" + seededEventId() + "&user_id=4&title=Panjang");
        // When i % 4 == 0 the question is category 3, so questions 4, 8, 12 and so on ask for
        // text, and the rest are category 1. Every question has flag 2.
        for (int i = 1; i <= 24; i++) {
            form.append("&question_title[]=Soal+").append(i).append("&question_category[]=").append(i % 4 == 0 ? 3 : 1).append("&question_is_mandatory[]=2");
        }
        send("POST", "list-feedback/", form.toString());
        DetailEventActivity detail = seededEventDetail("sari", "sari123");
        click(detail, R.id.feedbackButton);
        FeedbackActivity forms = next(detail, FeedbackActivity.class);
        rows(forms, R.id.feedbackRecyclerView, 1).getChildAt(0).performClick();
        FeedbackHistoryActivity answers = next(forms, FeedbackHistoryActivity.class);
        RecyclerView list = answers.findViewById(R.id.createFeedbackHistoryRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 24 && list.getChildCount() > 0);
        // The rating questions on the first screen get their scale's first button.
        int rated = list.getChildCount();
        for (int i = 0; i < rated; i++) {
            // The first rows are rated by tapping the first button of each visible scale; text
            // rows are skipped.
            if (ratingScale(rowAt(list, i)) != null) ratingScale(rowAt(list, i)).getChildAt(0).performClick();
        }
        // Scrolled on, the rows reused for the questions not yet rated show no rating, and their legend.
        waitFor(() -> {
            // Each step checks every laid-out rating row at a position past the rated ones: it
            // must show no checked button, and its legend must be visible.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) >= rated && ratingScale(row) != null) {
                    assertEquals(-1, ratingScale(row).getCheckedRadioButtonId());
                    assertEquals(View.VISIBLE, row.findViewById(R.id.textValueDesc).getVisibility());
                }
            }
            // The scroll of 100 pixels happens after the check, so each step first checks the rows
            // already shown and then brings in new ones.
            list.scrollBy(0, 100);
            return !list.canScrollVertically(1);
        });
        // Back at the top, every rated row must still have its first button checked.
        scroll(list, -1);
        for (int i = 0; i < rated; i++) {
            RadioGroup scale = ratingScale(rowAt(list, i));
            if (scale != null) assertEquals(scale.getChildAt(0).getId(), scale.getCheckedRadioButtonId());
        }
    }

    /** The rating scale that the answer row shows, or null on a text question. */
    static RadioGroup ratingScale(View row) {
        // Both scales are checked, five-point first; a row that shows neither is a text question.
        for (int scale : new int[] {R.id.radioGroupValue5, R.id.radioGroupValue10}) {
            if (row.findViewById(scale).getVisibility() == View.VISIBLE) return row.findViewById(scale);
        }
        return null;
    }

    @Test
    public void aGuestAsksTheChosenSpeaker() throws Exception {
        addSchedule("Pembukaan", 9, "Dr.+Andi");
        addSchedule("Materi", 10, "Ibu+Rina");
        DetailEventActivity detail = seededEventDetail("sari", "sari123");
        click(detail, R.id.sendMessageButton);
        SendMessageActivity ask = next(detail, SendMessageActivity.class);
        // The list picker offers the schedules' speakers, and the second one is picked by its
        // text.
        pick(ask, R.id.buttonSpeaker, "Ibu Rina");
        type(ask, R.id.inputMessage, "Apa itu K3?");
        click(ask, R.id.sendMessageButton);
        SuccessSendQuestionActivity success = next(ask, SuccessSendQuestionActivity.class);
        // User 4 posted the schedules, and its notifications carry the question together with the
        // chosen speaker.
        assertTrue(server("list-notification/?user_id=4").contains("untuk Ibu Rina: Apa itu K3?"));
        click(success, R.id.buttonBackDetilEvent);
        DetailEventActivity event = next(success, DetailEventActivity.class);
        waitFor(() -> "Seminar Keselamatan Kerja".equals(text(event, R.id.textTitle)));
    }

    @Test
    public void theOwnerChoosesWhichSpeakersTakeQuestions() throws Exception {
        addSchedule("Pembukaan", 9, "Dr.+Andi");
        addSchedule("Materi", 10, "Ibu+Rina");
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.sendMessageButton);
        SpeakerConfigActivity config = next(detail, SpeakerConfigActivity.class);
        RecyclerView speakers = rows(config, R.id.speakerRecyclerView, 2);
        assertEquals("Dr. Andi", row(speakers, 0, R.id.textSpeaker));
        // The first speaker's checkbox is tapped and a toast with the test's expected text
        // follows.
        speakers.getChildAt(0).findViewById(R.id.cbChoice).performClick();
        waitFor(() -> "Berhasil menambahkan".equals(ShadowToast.getTextOfLatestToast()));
        click(config, R.id.sendConfigButton);
        next(config, SuccessQuestionSetActivity.class);
        // After saving, the server's speaker list for the event holds only the second speaker.
        assertEquals("{\"data\":[\"Ibu Rina\"]}", server("list-event-speaker/?event_id=" + seededEventId()));
    }

    /** Whether the photo row shows a picture that pickPhoto picked (scaled to 500 pixels wide). */
    static boolean showsPickedPhoto(View row) {
        // Only a BitmapDrawable 500 pixels wide counts as a picked photo; any other drawable, or
        // none, gives false.
        Drawable image = ((ImageView) row.findViewById(R.id.imageUpload)).getDrawable();
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 500;
    }

    /** The id of the event's vote at the index, in the server's order. */
    static String voteId(int index) throws Exception {
        // The listing's data array is read by index, and an index past its end throws.
        return new JsonParser().parse(server("list-vote/?event_id=" + seededEventId())).getAsJsonObject().getAsJsonArray("data")
                .get(index).getAsJsonObject().get("id").getAsString();
    }

    /** The field of each of the vote's options as the server keeps them, in order, joined by commas. */
    static String options(String voteId, String field) throws Exception {
        // Each option in data.vote_detail gives its field, joined with commas, for example Opsi
        // 1,Opsi 2. A missing field throws.
        StringBuilder all = new StringBuilder();
        for (JsonElement option : new JsonParser().parse(server("detail-vote/" + voteId + "/")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("vote_detail")) {
            all.append(all.length() == 0 ? "" : ",").append(option.getAsJsonObject().get(field).getAsString());
        }
        return all.toString();
    }

    /**
     * numbered("Opsi ", 3) gives Opsi 1,Opsi 2,Opsi 3, with no comma before the first entry.
     */
    static String numbered(String prefix, int count) {
        StringBuilder all = new StringBuilder();
        for (int i = 1; i <= count; i++) all.append(i == 1 ? "" : ",").append(prefix).append(i);
        return all.toString();
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void newVotesKeepEachOptionInItsOwnRow() throws Exception {
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.voteButton);
        VoteActivity votes = next(detail, VoteActivity.class);
        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity texts = next(votes, CreateVoteActivity.class);
        // An empty total, and a total of zero after two options, leave no option and no row.
        count(texts, "");
        click(texts, R.id.buttonPlus);
        click(texts, R.id.buttonPlus);
        rows(texts, R.id.createVoteRecyclerView, 2);
        // A typed total of 0 removes both rows again.
        count(texts, "0");
        rows(texts, R.id.createVoteRecyclerView, 0);
        // Seven options, the last taken away again, rebind the rows: each shows and edits its own option.
        for (int i = 0; i < 7; i++) click(texts, R.id.buttonPlus);
        // The seven option rows are laid out together, so the child indexes match the options.
        RecyclerView options = rows(texts, R.id.createVoteRecyclerView, 7);
        for (int i = 0; i < 7; i++) typeIn(options.getChildAt(i), R.id.inputText, "Opsi " + (i + 1));
        click(texts, R.id.buttonMinus);
        rows(texts, R.id.createVoteRecyclerView, 6);
        // After the minus tap, each remaining row still shows its own option's text.
        for (int i = 0; i < 6; i++) assertEquals("Opsi " + (i + 1), row(options, i, R.id.inputText));
        typeIn(options.getChildAt(0), R.id.inputText, "Satu");
        click(texts, R.id.buttonSubmit);
        next(texts, SuccessVoteSubmitActivity.class);
        // substring(7) drops "Opsi 1," (seven characters), so the expected list is Satu followed
        // by Opsi 2 to Opsi 6.
        assertEquals("Satu," + numbered("Opsi ", 6).substring(7), options(voteId(0), "item_text"));

        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity videos = next(votes, CreateVoteActivity.class);
        // With video chosen, each row takes a link and a caption, and both are checked on the
        // server.
        videos.findViewById(R.id.radioVideo).performClick();
        for (int i = 0; i < 7; i++) click(videos, R.id.buttonPlus);
        RecyclerView links = rows(videos, R.id.createVoteRecyclerView, 7);
        for (int i = 0; i < 7; i++) {
            typeIn(links.getChildAt(i), R.id.textLink, "https://video.example/" + (i + 1));
            typeIn(links.getChildAt(i), R.id.textDescription, "Video " + (i + 1));
        }
        click(videos, R.id.buttonMinus);
        rows(videos, R.id.createVoteRecyclerView, 6);
        typeIn(links.getChildAt(0), R.id.textDescription, "Pembuka");
        click(videos, R.id.buttonSubmit);
        next(videos, SuccessVoteSubmitActivity.class);
        assertEquals(numbered("https://video.example/", 6), options(voteId(1), "video_url"));
        // substring(8) drops "Video 1," (eight characters), leaving the changed first caption
        // followed by Video 2 to Video 6.
        assertEquals("Pembuka," + numbered("Video ", 6).substring(8), options(voteId(1), "video_caption"));

        // A slot without a photo shows none, and the vote goes with the one photo picked.
        click(votes, R.id.buttonCreateVote);
        CreateVoteActivity photos = next(votes, CreateVoteActivity.class);
        photos.findViewById(R.id.radioFoto).performClick();
        for (int i = 0; i < 7; i++) click(photos, R.id.buttonPlus);
        RecyclerView slots = rows(photos, R.id.createVoteRecyclerView, 7);
        // A photo is picked only for the third slot.
        pickPhoto(photos, slots.getChildAt(2).findViewById(R.id.buttonAddPhoto));
        waitFor(() -> showsPickedPhoto(slots.getChildAt(2)));
        click(photos, R.id.buttonMinus);
        rows(photos, R.id.createVoteRecyclerView, 6);
        // After the seventh slot is removed, only row 2 shows the photo, so no other slot shows
        // it.
        for (int i = 0; i < 6; i++) assertEquals("row " + i, i == 2, showsPickedPhoto(slots.getChildAt(i)));
        click(photos, R.id.buttonSubmit);
        next(photos, SuccessVoteSubmitActivity.class);
        // [^,]+ allows one entry only, so the vote is stored with the one picked photo.
        assertTrue(options(voteId(2), "image").matches("http[^,]+/media/[^,]+"));
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void editedVotesKeepEachOptionInItsOwnRow() throws Exception {
        // Builds seven options for each kind: text items, video links with captions, and image
        // paths under /media/.
        StringBuilder texts = new StringBuilder(), videos = new StringBuilder(), photos = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            texts.append("&item_text[]=Opsi+").append(i);
            videos.append("&video_url[]=https://video.example/").append(i).append("&video_caption[]=Video+").append(i);
            photos.append("&image[]=/media/foto").append(i).append(".png");
        }
        // The category value goes in front of each option list: 1 for text, 3 for video and 2 for
        // photo. The three votes are posted in that order, so voteId 0, 1 and 2 follow it.
        for (String options : new String[] {"1" + texts, "3" + videos, "2" + photos}) {
            send("POST", "list-vote/", "event_id=" + seededEventId() + "&user_id=4&category=" + options);
        }
        DetailEventActivity detail = seededEventDetail("budi", "budi123");
        click(detail, R.id.voteButton);
        VoteActivity votes = next(detail, VoteActivity.class);
        // Taking the last option away rebinds the rows; the others are saved as they were.
        rows(votes, R.id.speakerRecyclerView, 3).getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        EditVoteActivity text = next(votes, EditVoteActivity.class);
        // The edit screen loads all seven stored options before the minus tap removes the last
        // one.
        rows(text, R.id.createVoteRecyclerView, 7);
        click(text, R.id.buttonMinus);
        rows(text, R.id.createVoteRecyclerView, 6);
        click(text, R.id.buttonSubmit);
        waitFor(text::isFinishing);
        // Only the seventh option is gone from the server; the other six are stored as they were.
        assertEquals(numbered("Opsi ", 6), options(voteId(0), "item_text"));

        resume(votes);
        rows(votes, R.id.speakerRecyclerView, 3).getChildAt(1).findViewById(R.id.buttonEdit).performClick();
        EditVoteActivity video = next(votes, EditVoteActivity.class);
        rows(video, R.id.createVoteRecyclerView, 7);
        click(video, R.id.buttonMinus);
        rows(video, R.id.createVoteRecyclerView, 6);
        click(video, R.id.buttonSubmit);
        waitFor(video::isFinishing);
        assertEquals(numbered("https://video.example/", 6), options(voteId(1), "video_url"));
        assertEquals(numbered("Video ", 6), options(voteId(1), "video_caption"));

        // Starting the photos over shows no photo in any slot; an emptied total leaves no slot.
        resume(votes);
        rows(votes, R.id.speakerRecyclerView, 3).getChildAt(2).findViewById(R.id.buttonEdit).performClick();
        EditVoteActivity photo = next(votes, EditVoteActivity.class);
        RecyclerView slots = rows(photo, R.id.createVoteRecyclerView, 7);
        // A photo is picked for the third slot before the count is given again.
        pickPhoto(photo, slots.getChildAt(2).findViewById(R.id.buttonAddPhoto));
        waitFor(() -> showsPickedPhoto(slots.getChildAt(2)));
        // Typing 7 with Done starts the slots afresh, even though the total already is 7.
        count(photo, "7");
        // The rows are read only once no layout pass is pending, so they show the fresh slots.
        waitFor(() -> !slots.isLayoutRequested());
        // After the reset, no slot shows the photo picked before.
        for (int i = 0; i < 7; i++) assertFalse("row " + i, showsPickedPhoto(slots.getChildAt(i)));
        count(photo, "");
        // An emptied total with Done leaves no slot rows.
        rows(photo, R.id.createVoteRecyclerView, 0);
    }
}
