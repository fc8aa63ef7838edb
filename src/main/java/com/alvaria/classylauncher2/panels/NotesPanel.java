/*
 * Builds the notes page's view tree and switches between its three sections by visibility: a start
 * button, the add-note form and the list. All three start hidden, so the caller decides which
 * shows first. The start button and the list heading open the form, hiding the section they sit
 * in. Saving appends the note to the shared Constants.notes, rebuilds the list from it and shows
 * the list.
 */
package com.alvaria.classylauncher2.panels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.classylauncher2.utils.ColorProvider;
import com.alvaria.classylauncher2.utils.Constants;

/**
 * The notes page's views: a start button, the form that adds a note and the list of notes. The
 * home page lays them out; this panel moves between them and keeps the notes.
 */
public class NotesPanel {
    private final Context context;
    private final ColorProvider theme;
    private final RelativeLayout notesFullScreenBV;
    private final RelativeLayout addNoteStartButtonBV;
    private final RelativeLayout addNotesDialogBV;
    private final RelativeLayout saveNoteButtonBV;
    private final RelativeLayout titleEditTextBV;
    private final RelativeLayout descriptionEditTextBV;
    private final RelativeLayout showNotesBV;
    private final RelativeLayout addNoteHeadingButtonBV;
    private final LinearLayout noteEntries;

    public NotesPanel(Context context, ColorProvider theme) {
        this.context = context;
        this.theme = theme;
        notesFullScreenBV = new RelativeLayout(context);
        // All three sections are direct children of notesFullScreenBV, stacked in one
        // RelativeLayout and told apart only by visibility.
        addNoteStartButtonBV = child(notesFullScreenBV);
        addNotesDialogBV = child(notesFullScreenBV);
        showNotesBV = child(notesFullScreenBV);
        addNoteStartButtonBV.setVisibility(View.GONE);
        addNotesDialogBV.setVisibility(View.GONE);
        showNotesBV.setVisibility(View.GONE);
        saveNoteButtonBV = child(addNotesDialogBV);
        titleEditTextBV = child(addNotesDialogBV);
        descriptionEditTextBV = child(addNotesDialogBV);
        addNoteHeadingButtonBV = child(showNotesBV);
        // The BELOW rule needs the heading to have an id, so one is generated at run time.
        addNoteHeadingButtonBV.setId(View.generateViewId());

        noteEntries = new LinearLayout(context);
        noteEntries.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams entriesParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        entriesParams.addRule(RelativeLayout.BELOW, addNoteHeadingButtonBV.getId());
        noteEntries.setLayoutParams(entriesParams);
        showNotesBV.addView(noteEntries);

        // The start button hides only itself, but the heading hides the whole list, so after the
        // form closes only the list can come back. Nothing here shows the start button again.
        addNoteStartButtonBV.setOnClickListener(openForm(addNoteStartButtonBV));
        addNoteHeadingButtonBV.setOnClickListener(openForm(showNotesBV));
        saveNoteButtonBV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private RelativeLayout child(ViewGroup parent) {
        RelativeLayout view = new RelativeLayout(context);
        parent.addView(view);
        return view;
    }

    private View.OnClickListener openForm(final View from) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from.setVisibility(View.GONE);
                addNotesDialogBV.setVisibility(View.VISIBLE);
            }
        };
    }

    private void saveNote() {
        EditText title = editText(titleEditTextBV);
        EditText description = editText(descriptionEditTextBV);
        // Empty fields are saved too, as empty strings. Constants.notes must already exist, which
        // Launcher's onCreate ensures.
        Constants.notes.add(new Note(title.getText().toString(), description.getText().toString()));
        title.setText("");
        description.setText("");
        addNotesDialogBV.setVisibility(View.GONE);
        // Each save rebuilds the whole list from Constants.notes: two text views per note, title
        // then description, in insertion order.
        noteEntries.removeAllViews();
        for (Note note : Constants.notes) {
            noteEntries.addView(entryText(note.getTitle(), Typeface.BOLD));
            noteEntries.addView(entryText(note.getDescription(), Typeface.NORMAL));
        }
        showNotesBV.setVisibility(View.VISIBLE);
    }

    /**
     * With unit 10 the padding is 20 left and right, 10 on top and none below.
     */
    private TextView entryText(String text, int style) {
        TextView textView = new TextView(context);
        int unit = theme.getUnit();
        textView.setPadding(unit * 2, unit, unit * 2, 0);
        textView.setText(text);
        // The colour comes from Constants.noteColors, which Launcher points at the same provider
        // as theme. It must be six hex digits without '#'.
        textView.setTextColor(Color.parseColor("#" + Constants.noteColors.getTextColor()));
        // The style argument is Typeface.BOLD for titles and Typeface.NORMAL for descriptions.
        textView.setTypeface(theme.getTypeface(), style);
        return textView;
    }

    // The home page puts each field's EditText in a layout of its own inside the holder.
    private static EditText editText(RelativeLayout holder) {
        // This throws unless the holder's first child is a ViewGroup whose own first child is an
        // EditText.
        return (EditText) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
    }

    public RelativeLayout getNotesFullScreenBV() {
        return notesFullScreenBV;
    }

    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButtonBV;
    }

    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialogBV;
    }

    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButtonBV;
    }

    public RelativeLayout getTitleEditTextBV() {
        return titleEditTextBV;
    }

    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionEditTextBV;
    }

    public RelativeLayout getShowNotesBV() {
        return showNotesBV;
    }

    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButtonBV;
    }
}
