/*
 * Shows a vertical list of input rows, each inflated from certification_add. Row 0 is a header
 * that is always present, and each press of its add button appends a row with its own delete
 * button. The items map ties integer keys to rows so text can be read or written by key. Keys come
 * from itemIndex, which only grows, so a deleted key is never reused. The add listener is wired in
 * onFinishInflate, which the framework calls only when this view is inflated from XML.
 */
package com.cyviza.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnofen.mszj.R;

import java.util.HashMap;

public class ExtView extends LinearLayout implements View.OnClickListener{


    private View titleView;
    private EditText edit;
    private HashMap<Integer,View> items=new HashMap<>();
    /**
     * Starts at 1 because key 0 is the header row; it always holds the next unused key.
     */
    private int itemIndex=1;
    public ExtView(Context context) {
        super(context);
        //创建父容器为垂直布局
        setOrientation(VERTICAL);
        //将子item填充至父容器中

        titleView = inflate(context, R.layout.certification_add,null);

        addView(titleView);
        items.put(0, titleView);
    }
    public ExtView(Context context, AttributeSet attrs) {

        super(context,attrs);
        setOrientation(VERTICAL);
        titleView = inflate(context, R.layout.certification_add,null);

        addView(titleView);
        items.put(0, titleView);
    }

    public ExtView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        setOrientation(VERTICAL);
        titleView = inflate(context, R.layout.certification_add,null);
        addView(titleView);
        items.put(0,titleView);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView tv = (TextView) titleView.findViewById(R.id.ext_title);
        tv.setText("test");
        titleView.findViewById(R.id.ext_title_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ext_title_btn) {
            addItem();
        }else  if ((v.getId() == R.id.delete_title_btn)) {
            delItem((Integer)v.getTag());
        }
    }

    private void addItem(){
        View item = inflate(getContext(), R.layout.certification_add, null);//每次在这个容器中要被添加的item

        View title = item.findViewById(R.id.ext_title);
        View addView = item.findViewById(R.id.ext_title_btn);
        View delView = item.findViewById(R.id.delete_title_btn);
        title.setVisibility(View.VISIBLE);
        addView.setVisibility(View.GONE);
        delView.setVisibility(View.VISIBLE);
        delView.setOnClickListener(this);
        addView(item);

        // The tag on the delete button is how onClick finds which row to remove.
        delView.setTag(itemIndex);
        items.put(itemIndex, item);

        itemIndex++;

    }
    private void delItem(Integer tag) {
        if (items.containsKey(tag)) {
            removeView(items.get(tag));
            items.remove(tag);
        }
    }
    public String getTextByTag(Integer itemTag) {
        if (items.containsKey(itemTag)) {
            View view = items.get(itemTag);
            EditText edText = (EditText) view.findViewById(R.id.ext_title_edit);
            if (edText != null) {
                return edText.getText().toString();
            }
        }
        return null;
    }
    public void setEditText(Integer itemTag , String strText) {
        // Adds rows until the requested key exists. With itemIndex at 1, setEditText(3, s) adds
        // rows 1, 2 and 3 and fills row 3. A key that was deleted is not recreated, so the write
        // is skipped.
        while (itemIndex <= itemTag) {
            addItem();
        }
        if (items.containsKey(itemTag)) {
            View view = items.get(itemTag);
            EditText edText = (EditText) view.findViewById(R.id.ext_title_edit);
            if (edText != null) {
                edText.setText(strText);
            }
        }
    }
    /**
     * Returns the next unused key, not the largest live one: after two adds it is 3, even if row 2
     * was deleted.
     */
    public int getMaxTag() {
        return itemIndex;
    }
}
