/*
 * Walks the secondary screens reached from settings, help and feedback, checking titles and where
 * each row leads. open clicks a view and returns the next started intent, or null when the click
 * started nothing. page then checks that the intent targets the web view and that the test server
 * answers its URL with 200.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, agreements and clauses; help, questions and the hotline; feedback. */
public class InfoScreensTest extends ShopTestBase {

    /** Clicks the row and answers the intent of the screen it opens. */
    private static Intent open(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The path of the web page the intent opens, once the server is seen to serve it. */
    private static String page(Intent web) throws IOException {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        URL url = new URL(web.getStringExtra("url"));
        // Opening the connection proves the page exists on the server, not just that the URL was
        // built.
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
        return url.toString().substring(server.url().length() - 1);
    }

    @Test
    public void settingsOpensMessagesAgreementsAndClauses() throws IOException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open(settings, R.id.rl_message)).setup().get();
        assertEquals("消息提醒", text(messages, R.id.tvTitle));
        assertEquals("/app/service/clauses.html", page(open(settings, R.id.rl_clauses)));
        // The cache row has no action.
        assertNull(open(settings, R.id.rl_cache));

        AgreementActivity agreements = Robolectric.buildActivity(AgreementActivity.class, open(settings, R.id.rl_agreement)).setup().get();
        assertEquals("用户协议", text(agreements, R.id.tvTitle));
        assertEquals("/h5/html/userAgreement.html", page(open(agreements, R.id.rl_user_agreement)));
        // The real-name check row opens the same page as the user agreement row.
        assertEquals("/h5/html/userAgreement.html", page(open(agreements, R.id.rl_check_name_agreement)));
        assertEquals("/h5/html/borrowingAgreement.html", page(open(agreements, R.id.rl_borrowing_agreement)));
    }

    @Test
    public void helpTopicShowsQuestionAnswersAndHotlineCalls() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView topics = (ListView) help.findViewById(R.id.lv_help);
        assertEquals(4, topics.getAdapter().getCount());
        // Position 2 is the third of the four topics; the help activity starts the question
        // screen, which is then built from the captured intent.
        topics.performItemClick(null, 2, 0);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals("物流配送", text(question, R.id.tvTitle));
        ((ListView) question.findViewById(R.id.lv_question)).performItemClick(null, 1, 0);
        // Choosing a question reuses the same screen: the title becomes the question, the answer
        // text shows and the list hides.
        assertEquals("多长时间可以收到货?", text(question, R.id.tvTitle));
        assertEquals(View.VISIBLE, question.findViewById(R.id.tv_detail).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.lv_question).getVisibility());
        // Back from an answer returns to the questions instead of leaving.
        question.findViewById(R.id.ivLeft).performClick();
        assertFalse(question.isFinishing());
        assertEquals("物流配送", text(question, R.id.tvTitle));
        assertEquals(View.GONE, question.findViewById(R.id.tv_detail).getVisibility());
        question.findViewById(R.id.ivLeft).performClick();
        assertTrue(question.isFinishing());

        CustomerServiceActivity hotline = Robolectric.buildActivity(CustomerServiceActivity.class, open(help, R.id.rl_hotline)).setup().get();
        assertEquals("客服热线: 400-800-1234", text(hotline, R.id.tv_hotline));
        Intent call = open(hotline, R.id.btn_hotline);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial URI holds the digits without the hyphens shown in the label, and ACTION_CALL
        // dials at once rather than opening the dialler.
        assertEquals(Uri.parse("tel:4008001234"), call.getData());
    }

    @Test
    public void feedbackSendDoesNothing() {
        Intent fromMine = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, fromMine).setup().get();
        assertEquals("意见反馈", text(feedback, R.id.tvTitle));
        // The send button starts nothing, leaves the screen open and shows no toast, whatever the
        // form holds.
        assertNull(open(feedback, R.id.btn_send));
        assertFalse(feedback.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
