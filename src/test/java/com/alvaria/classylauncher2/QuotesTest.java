/*
 * Tests the quotes panel on page 2: which quote shows at start, stepping through the quotes, and
 * passing the shown quote to sharing and to the clipboard. start builds a new launcher on every
 * call, so calling it again checks what the preferences kept.
 */
package com.alvaria.classylauncher2;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaria.classylauncher2.panels.QuotesPanel;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    private Launcher launcher;

    @Before
    public void installApps() {
        Device.registerApps("Alarm", "Browser", "Calculator", "Camera", "Docs");
    }

    private QuotesPanel start() {
        launcher = Device.start().get();
        // Moves the pager to the quotes page and lets it settle before the panel is read.
        Constants.colorProvider.getViewPager().setCurrentItem(2);
        Device.settle();
        return Constants.colorProvider.getQuotesPanel();
    }

    @Test
    public void showsTheStoredQuoteWithItsAuthorAndTheFirstWhenNoneIsStored() {
        QuotesPanel quotes = start();
        // With no stored index, the first quote shows.
        assertShows(quotes, "Actions speak louder than words.", "English proverb");
        // Index 3 is stored before the second start, which then shows that quote.
        ClockUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putInt(Constants.PREF_QUOTE_INDEX, 3).commit();
        assertShows(start(), "Rome was not built in a day.", "Latin proverb");
    }

    @Test
    public void nextAndPreviousWrapRoundTheQuotesAndTheIndexIsKept() {
        QuotesPanel quotes = start();
        Device.tap(quotes.getPreviousButtonBV());
        // Previous from the first quote wraps round to the last.
        assertShows(quotes, "Little by little, one goes far.", "Spanish proverb");
        Device.tap(quotes.getNextButtonBV());
        assertShows(quotes, "Actions speak louder than words.", "English proverb");
        Device.tap(quotes.getNextButtonBV());
        assertShows(quotes, "Fall seven times, stand up eight.", "Japanese proverb");
        // A new start shows the quote that next reached, so the index is saved on each step.
        assertShows(start(), "Fall seven times, stand up eight.", "Japanese proverb");
    }

    @Test
    public void shareAndCopyPassOnTheShownQuote() {
        QuotesPanel quotes = start();
        Device.tap(quotes.getNextButtonBV());
        // Shared and copied text is the quote, a spaced dash and the author.
        String shown = "Fall seven times, stand up eight. - Japanese proverb";
        Device.tap(quotes.getShareButtonBV());
        Intent chooser = Device.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent itself in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(shown, send.getStringExtra(Intent.EXTRA_TEXT));

        Device.tap(quotes.getCopyButtonBV());
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void assertShows(QuotesPanel quotes, String quote, String author) {
        assertEquals(quote, text(quotes.getQuoteDataBV()));
        assertEquals(author, text(quotes.getAuthorNameBV()));
        // The author's picture has the author's name as its content description.
        assertEquals(author, Device.find(quotes.getAuthorImageBV(), ImageView.class).get(0).getContentDescription());
    }

    private static String text(android.view.View holder) {
        // Each holder wraps a TextView; the first one found is read.
        return Device.find(holder, TextView.class).get(0).getText().toString();
    }
}
