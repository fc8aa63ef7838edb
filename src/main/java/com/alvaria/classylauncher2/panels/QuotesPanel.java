/*
 * Builds a quotes page as a root RelativeLayout holding eight empty child layouts, which the theme
 * fills through the getters. Four of the children are wired as buttons. The only state is the
 * quote index kept in the launcher's preferences: previous and next rewrite it, while share and
 * copy read it back, so all four work on the same quote.
 */
package com.alvaria.classylauncher2.panels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.R;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

/**
 * The quotes page's views. Previous and next move the stored quote index round the quotes and
 * have the launcher build the page again; share and copy pass on the quote that shows.
 */
public class QuotesPanel {
    private final Context context;
    private final RelativeLayout quotesFullScreenBV;
    private final RelativeLayout quoteHeadingBV;
    private final RelativeLayout authorImageBV;
    private final RelativeLayout quoteDataBV;
    private final RelativeLayout authorNameBV;
    private final RelativeLayout previousButtonBV;
    private final RelativeLayout nextButtonBV;
    private final RelativeLayout shareButtonBV;
    private final RelativeLayout copyButtonBV;

    public QuotesPanel(Context context) {
        // context is set first because child() builds each view from it, and the root must exist
        // before child() adds anything to it.
        this.context = context;
        quotesFullScreenBV = new RelativeLayout(context);
        // Children join the root in this order, at indices 0 to 7 from heading to copy, and later
        // ones draw above earlier ones.
        quoteHeadingBV = child();
        authorImageBV = child();
        quoteDataBV = child();
        authorNameBV = child();
        previousButtonBV = child();
        nextButtonBV = child();
        shareButtonBV = child();
        copyButtonBV = child();

        previousButtonBV.setOnClickListener(move(-1));
        nextButtonBV.setOnClickListener(move(1));
        shareButtonBV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so it follows any earlier move; ClockUtils.start
                // does nothing when no app takes the intent.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shownText());
                ClockUtils.start(context, Intent.createChooser(send, null));
            }
        });
        copyButtonBV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled with the today_quotes string and holds the same line that
                // share sends.
                clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.today_quotes), shownText()));
            }
        });
    }

    private RelativeLayout child() {
        RelativeLayout view = new RelativeLayout(context);
        quotesFullScreenBV.addView(view);
        return view;
    }

    private View.OnClickListener move(final int step) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Constants.quotes.size();
                // Adding count keeps the result non-negative: with 10 quotes, index 0 and step -1
                // give (0 - 1 + 10) % 10 = 9, and index 9 with step 1 gives 0.
                int index = (index() + step + count) % count;
                // apply() updates the in-memory value at once, so any read after it, such as
                // shownText, sees the new index; the cast needs the panel's context to be the
                // Launcher activity.
                ClockUtils.getPreferences(context).edit().putInt(Constants.PREF_QUOTE_INDEX, index).apply();
                ((Launcher) context).showQuotes();
            }
        };
    }

    private int index() {
        // This is 0 until a move has been stored.
        return ClockUtils.getPreferences(context).getInt(Constants.PREF_QUOTE_INDEX, 0);
    }

    private String shownText() {
        Quote quote = Constants.quotes.get(index());
        // The line is the quote, a spaced dash, then the author: 'Be brief' by Anon gives 'Be
        // brief - Anon'.
        return quote.getQuote() + " - " + quote.getAuthor();
    }

    public RelativeLayout getQuotesFullScreenBV() {
        return quotesFullScreenBV;
    }

    public RelativeLayout getQuoteHeadingBV() {
        return quoteHeadingBV;
    }

    public RelativeLayout getAuthorImageBV() {
        return authorImageBV;
    }

    public RelativeLayout getQuoteDataBV() {
        return quoteDataBV;
    }

    public RelativeLayout getAuthorNameBV() {
        return authorNameBV;
    }

    public RelativeLayout getPreviousButtonBV() {
        return previousButtonBV;
    }

    public RelativeLayout getNextButtonBV() {
        return nextButtonBV;
    }

    public RelativeLayout getShareButtonBV() {
        return shareButtonBV;
    }

    public RelativeLayout getCopyButtonBV() {
        return copyButtonBV;
    }
}
