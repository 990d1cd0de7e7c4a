// Stand-in for the app runtime's Spinner wrapper: a list of strings with dropdown colours.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private static class Adapter extends ArrayAdapter<String> {
		int dropdownBackground = android.graphics.Color.WHITE, dropdownText = android.graphics.Color.BLACK;

		Adapter(Spinner s) {
			super(s.getContext(), android.R.layout.simple_spinner_item);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView v = (TextView) super.getDropDownView(position, convertView, parent);
			v.setBackgroundColor(dropdownBackground);
			v.setTextColor(dropdownText);
			return v;
		}
	}

	@Override
	public void setObject(Spinner spinner) {
		super.setObject(spinner);
		if (!(spinner.getAdapter() instanceof Adapter))
			spinner.setAdapter(new Adapter(spinner));
	}

	private Adapter adapter() {
		return (Adapter) getObject().getAdapter();
	}

	public void Add(String item) {
		adapter().add(item);
	}

	public String GetItem(int index) {
		return adapter().getItem(index);
	}

	public int getSize() {
		return adapter().getCount();
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		getObject().setSelection(index);
	}

	/** The selected item, or "" when none is selected. */
	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 ? "" : GetItem(i);
	}

	public void setDropdownBackgroundColor(int color) {
		adapter().dropdownBackground = color;
	}

	public void setDropdownTextColor(int color) {
		adapter().dropdownText = color;
	}
}
