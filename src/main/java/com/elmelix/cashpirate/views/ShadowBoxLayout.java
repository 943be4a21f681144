/*
 * Builds a white card with a small padding inset, whose inner content is inflated from a layout
 * holding a title, a right-side title and an optional icon. Each of the three constructors runs
 * the same setup, and the XML ones also read the title, right title and icon from styled
 * attributes. Later calls can change the background to one of six named colours or replace either
 * title text.
 */
package com.elmelix.cashpirate.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelix.cashpirate.R;
import com.elmelix.cashpirate.Styleable;

/**
 * ShadowBoxLayout
 *
 * A box layout with a shadow, title, title right and icon
 *
 */
public class ShadowBoxLayout extends LinearLayout {

	/**
	 * The inflated inner layout; the setters look up the title views through it, so it must be set
	 * before they run.
	 */
	private LinearLayout contentView = null;
	private String title = "";
	private String titleRight = "";
	private int iconResId = 0;
	
	/**
	 * Created from code there are no attributes, so the title fields keep their empty-string
	 * defaults and no icon is set.
	 */
	public ShadowBoxLayout(Context context) {
		super(context);
		initView(context, null);
	}	
	
	public ShadowBoxLayout(Context context, AttributeSet attrs) {		
		super(context, attrs);
		initView(context, attrs);
	}
		
	public ShadowBoxLayout(Context context, AttributeSet attrs, int defStyle) {		        
		super(context, attrs, defStyle);
		initView(context, attrs);
    }	
	
	/**
	 * Inits the view
	 */
	private void initView(Context context, AttributeSet attrs) {

        // White is the starting background; setBoxColor can replace it later.
        setBackgroundResource(R.drawable.box_bg_white);
        setOrientation(LinearLayout.VERTICAL);
        // Clears any children before the inflated content is added, so the box holds only that
        // content.
        removeAllViews();

        // Shadow
        int shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The padding is 2dp in pixels, so at a density of 2.0 it is 4px on each side, leaving the
        // background visible around the content.
        setPadding(shadowSize, shadowSize, shadowSize, shadowSize);

        if (attrs != null) {        	
	        // The ShadowBoxLayout_* indices give each attribute its place in
	        // Styleable.ShadowBoxLayout.
	        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.ShadowBoxLayout, 0, 0);	    
	        // ta.getString returns null when an attribute is absent in the XML, so title or
	        // titleRight can become null here.
	        try {    
	        	// Attribute indices: title, title right, icon
	        	title = ta.getString(Styleable.ShadowBoxLayout_boxTitle);
	        	titleRight = ta.getString(Styleable.ShadowBoxLayout_boxTitleRight);
	        	iconResId = ta.getResourceId(Styleable.ShadowBoxLayout_boxIcon, 0);
	        } catch (Exception e) {  
	        	Log.e("ShadowBoxLayout", "exception", e);
	        } finally {  
	        	// Recycling in finally returns the TypedArray even if reading an attribute throws.
	        	ta.recycle();  
	        }
        }
        
        // Create view
        contentView = (LinearLayout)((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_shadowbox_layout, null);
        
        // container        
        ((TextView)contentView.findViewById(R.id.boxTitleView)).setText(title);
        ((TextView)contentView.findViewById(R.id.boxTitleRightView)).setText(titleRight);
                        
        // A resource id of 0 means no icon was given, so the image view keeps whatever the layout
        // defines.
        if (iconResId != 0) {
        	((ImageView)contentView.findViewById(R.id.boxIconView)).setImageResource(iconResId);
        }
        
        // Add to main view
        addView(contentView);        
	}

	/**
	 * Set the box color
	 */
	public final void setBoxColor(String color) {

		// Colour names must match these lowercase strings exactly; any other name leaves the
		// background as it is, and a null colour throws.
		if (color.equals("white")) {
			this.setBackgroundResource(R.drawable.box_bg_white);
		} else if (color.equals("red")) {
			this.setBackgroundResource(R.drawable.box_bg_red);
		} else if (color.equals("green")) {
			this.setBackgroundResource(R.drawable.box_bg_green);
		} else if (color.equals("blue")) {
			this.setBackgroundResource(R.drawable.box_bg_blue);
		} else if (color.equals("yellow")) {
			this.setBackgroundResource(R.drawable.box_bg_yellow);
		} else if (color.equals("orange")) {
			this.setBackgroundResource(R.drawable.box_bg_orange);
		}

	}
	
	/**
	 * Set the title
	 */
	public final void setTitle(String newTitle) {
		// Keeps the field in step with the shown text; setTitleRight below changes only the view.
		title = newTitle;
		((TextView)contentView.findViewById(R.id.boxTitleView)).setText(title);
	}
	
	/**
	 * Set the title right
	 */
	public final void setTitleRight(String text) {		
		((TextView)contentView.findViewById(R.id.boxTitleRightView)).setText(text);		
	}
}
