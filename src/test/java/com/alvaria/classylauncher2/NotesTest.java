/*
 * Drives the notes panel on page 0: opening the add-note form, saving notes, and the form closing
 * when the page changes or home is pressed. save fills the form's two fields and taps save. listed
 * reads the saved notes back as the texts of the list, in tree order.
 */
package com.alvaria.classylauncher2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.classylauncher2.panels.NotesPanel;
import com.alvaria.classylauncher2.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private ActivityController<Launcher> controller;
    private NotesPanel notes;

    @Before
    public void start() {
        Device.registerApps("Alarm", "Browser", "Calculator", "Camera", "Docs");
        controller = Device.start();
        notes = Constants.colorProvider.getNotesPanel();
        // The notes panel is on page 0, and the launcher starts on page 1.
        Device.swipeTo(0);
    }

    @Test
    public void addNoteOpensTheFormAndSavedNotesListInTheOrderAdded() {
        assertTrue(notes.getAddNoteStartButtonBV().isShown());
        Device.tap(notes.getAddNoteStartButtonBV());
        assertFalse(notes.getAddNoteStartButtonBV().isShown());
        save("Milk", "Two litres");
        assertEquals(asList("Milk", "Two litres"), listed());
        // After a save both fields are empty again, ready for the next note.
        assertEquals("", field(notes.getTitleEditTextBV()).getText().toString());
        assertEquals("", field(notes.getDescriptionEditTextBV()).getText().toString());

        Device.tap(notes.getAddNoteHeadingButtonBV());
        // The heading button opens the form again and hides the list while the form is open.
        assertFalse(notes.getShowNotesBV().isShown());
        save("Call", "Tomorrow");
        // A later note is added after the first, and each note lists its title before its
        // description.
        assertEquals(asList("Milk", "Two litres", "Call", "Tomorrow"), listed());
    }

    @Test
    public void anOpenFormClosesWhenThePageChangesOrHomeIsPressed() {
        Device.tap(notes.getAddNoteStartButtonBV());
        Device.swipeTo(1);
        Device.swipeTo(0);
        assertFalse(notes.getAddNotesDialogBV().isShown());
        // With no notes saved, closing the form brings the start button back.
        assertTrue(notes.getAddNoteStartButtonBV().isShown());

        Device.tap(notes.getAddNoteStartButtonBV());
        save("Milk", "Two litres");
        Device.tap(notes.getAddNoteHeadingButtonBV());
        Device.home(controller);
        // Home returns the pager to page 1.
        assertEquals(1, Constants.colorProvider.getViewPager().getCurrentItem());
        Device.swipeTo(0);
        assertFalse(notes.getAddNotesDialogBV().isShown());
        // With a note saved, the list shows in place of the start button.
        assertTrue(notes.getShowNotesBV().isShown());
        assertEquals(asList("Milk", "Two litres"), listed());
    }

    private void save(String title, String description) {
        assertTrue(notes.getAddNotesDialogBV().isShown());
        field(notes.getTitleEditTextBV()).setText(title);
        field(notes.getDescriptionEditTextBV()).setText(description);
        Device.tap(notes.getSaveNoteButtonBV());
        assertFalse(notes.getAddNotesDialogBV().isShown());
        assertTrue(notes.getShowNotesBV().isShown());
    }

    private static EditText field(RelativeLayout holder) {
        // Each holder wraps its EditText; the first one found inside the holder is used.
        return Device.find(holder, EditText.class).get(0);
    }

    private List<String> listed() {
        List<String> texts = new ArrayList<>();
        for (TextView text : Device.find(notes.getShowNotesBV(), TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
