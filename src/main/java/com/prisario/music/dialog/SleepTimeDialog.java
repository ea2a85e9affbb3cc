/*
 * Lets the user pick a sleep-timer length in minutes from preset rows or a custom entry, with the
 * checkboxes acting as one single-choice group. The starting value comes from the "defaultTime"
 * argument: a matching preset checks its row, and any other value checks the custom row and fills
 * its field. OK sends getSelectedTime() to the target, which must be a SleepTimerFragment.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SleepTimerFragment;

/**
 * 睡眠时间选择对话框
 */
public final class SleepTimeDialog extends BaseDialogFragment implements OnClickListener{
	//默认睡眠时间
	private int defaultTime = 10;
	/**
	 * Positions 0–4 map to checkbox rows; position 5, presetTimes.length, is the custom row with
	 * the edit field.
	 */
	private int[] presetTimes = new int[]{10, 20, 30, 60, 90};
	private CheckBox[] checkBoxes;
	private EditText editText;
	public static SleepTimeDialog newInstance(int defaultminutes){
		Log.e("DialogSelectSleepTime", "1睡眠时间：" + defaultminutes);
		SleepTimeDialog sleepTimerDialog = new SleepTimeDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("defaultTime", defaultminutes);
		sleepTimerDialog.setArguments(bundle);
		return sleepTimerDialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		if (getArguments() != null){
			defaultTime = getArguments().getInt("defaultTime");
		}
		Log.e("DialogSelectSleepTime", "2睡眠时间：" + defaultTime);
		View view = layoutInflater.inflate(R.layout.dialog_select_sleep_time, null);
		LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.sleep_item_container);
		// Rows sit at even child indexes 0, 2, … 12, so the container needs at least 13 children.
		checkBoxes = new CheckBox[7];
		for(int i=0; i<checkBoxes.length; i++){
			View startView = itemsLayout.getChildAt(i * 2);
			checkBoxes[i] = (CheckBox) startView.findViewById(R.id.sleep_item_checkbox);
			checkBoxes[i].setOnClickListener(this);
		}
		//初始化选中项和睡眠时间编辑框
		int index = presetTimes.length;
		for(int i=0; i<presetTimes.length; i++){
			if(presetTimes[i] == defaultTime){
				index = i;
			}
		}
		// For example, 45 matches no preset, so row 5 is checked and the field shows 45; 30 checks
		// row 2 and the field shows 15.
		checkBoxes[index].setChecked(true);
		// The custom field is in child 10, the same row as checkbox 5.
		View childAt = itemsLayout.getChildAt(presetTimes.length * 2);
		editText = (EditText) childAt.findViewById(R.id.sleep_item_edittext);
		editText.setText(""+(index == presetTimes.length?defaultTime:15));
		//按钮
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.dialog_button_ok){
			dismiss();
			((SleepTimerFragment)getTargetFragment()).onSleepTimeSelected(getSelectedTime());
		}else if(view.getId() == R.id.dialog_button_cancel){
			dismiss();
		}else{
			// Any other click came from a checkbox; only the clicked one stays checked, which
			// keeps the choice single.
			for(CheckBox checkBox: checkBoxes){
				checkBox.setChecked(view == checkBox);
			}
		}
	}

	//获取选择的睡眠时间
	private int getSelectedTime(){
		// If nothing is checked, index stays 0 and the result is 10 minutes.
		int index = 0;
		//看数组里面有没有选中的按钮
		for(int i=0; i<checkBoxes.length; i++){
			if(checkBoxes[i].isChecked()) {
				index = i;
				break;
			}
		}
		if (index < presetTimes.length) {
			return presetTimes[index];
		} else if (index == presetTimes.length) {
			//选中了自定义
			String inputText = editText.getText().toString();
			try {
				return Integer.parseInt(inputText);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// Empty or non-numeric custom text falls back to the first preset, 10 minutes.
				return presetTimes[0];
			}
		}
		// Reached only when checkbox 6 is the first one checked.
		return 0;
	}
}
