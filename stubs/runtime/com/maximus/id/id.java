// Stand-in for the list dialog add-on library: a modal list that returns the index picked.
package com.maximus.id;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class id {
	/** The index of the item picked, or DialogResponse.CANCEL when the list is closed without one. */
	public static int InputList1(List items, String title, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		final int[] result = { Common.DialogResponse.CANCEL };
		Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setItems(texts, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		}).create());
		return result[0];
	}
}
