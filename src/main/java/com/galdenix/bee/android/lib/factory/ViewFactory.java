package com.galdenix.bee.android.lib.factory;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Factory untuk view component
 * 
 */
public class ViewFactory {

	/**
	 * Create new Button v
	 * 
	 * @param _activity
	 * @param _id
	 * @return
	 */
	public static Button createButton(Activity _activity, int _id){
		// Nothing is created here; this finds a view in the activity's current layout. It returns
		// null before setContentView or for a missing id, and a view of another type throws
		// ClassCastException.
		return (Button) _activity.findViewById(_id);
	}

	/**
	 * Create new ImageView
	 * 
	 * @param _activity
	 * @param _id
	 * @return
	 */
	public static ImageView createImgView(Activity _activity, int _id){
		return (ImageView) _activity.findViewById(_id);
	}

	/**
	 * Create new EditText
	 * 
	 * @param _activity
	 * @param _id
	 * @return
	 */
	public static EditText createEditText(Activity _activity, int _id){
		return (EditText) _activity.findViewById(_id);
	}

	/**
	 * Create new TextView
	 * 
	 * @param _activity
	 * @param _id
	 * @return
	 */
	public static TextView createTextView(Activity _activity, int _id){
		return (TextView) _activity.findViewById(_id);
	}
}
