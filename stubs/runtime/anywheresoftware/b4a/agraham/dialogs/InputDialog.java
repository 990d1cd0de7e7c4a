// Stand-in for the dialogs add-on library's input dialog: a modal AlertDialog with one EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
	public final int INPUT_TYPE_PHONE = InputType.TYPE_CLASS_PHONE;
	private String hint = "", input = "";
	private int hintColor = Color.GRAY, inputType = InputType.TYPE_CLASS_TEXT;

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	public String getInput() {
		return input;
	}

	/** Shows the dialog until it is answered; returns the DialogResponse and keeps the text in Input. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		// The icon argument goes unused in this stub, unlike the dialogs library, which draws it
		// beside the title.
		EditText edit = new EditText(ba.context);
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		edit.setInputType(inputType);
		int result = Common.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit), positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}
}
