/*
 * Supplies an expandable list from four caller-owned string lists. Group rows show groupList text
 * by index. Children are found by scanning every childIdList key on each getChild and
 * getChildrenCount call, so both cost time linear in the number of children. Both methods must
 * agree on the key format to give consistent positions.
 */
package atabase.yuri;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * childList and childIdList are parallel by index. Each childIdList entry is "<group
 * id>:<child position>", and the group id is matched against groupIdList at the same index as
 * the group.
 */
public class ParallaxCustomExpandableListAdapter extends BaseExpandableListAdapter {
	List<String> groupList;
	List<String> childList;
	List<String> groupIdList;
	List<String> childIdList;
	private LayoutInflater inflater;
	/**
	 * Keeps the caller's lists as passed; later changes to them appear on the next layout pass.
	 */
	public ParallaxCustomExpandableListAdapter(LayoutInflater parent, List<String> grouplist, List<String> childlist, List<String> groupidlist, List<String> childidlist) {
		this.inflater = parent;
		this.groupList = grouplist;
		this.childList = childlist;
		this.groupIdList = groupidlist;
		this.childIdList = childidlist;
	}
	@Override
	public String getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return groupList.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0; hasStableIds returns false to match.
		return 0;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			// The inflated layout root must be a TextView for this cast. A recycled convertView is
			// reused as is.
			textView = (TextView) inflater.inflate(R.layout.item, null);
		}
		textView.setText("  " + getGroup(groupPosition));
		return textView;
	}
	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Child ids have the form "<group>:<position>"
		for(int i=0;i<childIdList.size();i++) 
		{
			// Each key needs a ':' followed by an integer, or tok[1] or Integer.valueOf throws.
			// Extra colons are tolerated: "7:1:x" still gives tok[1] = "1".
			String[] tok = childIdList.get(i).split(":");
			// Example: groupIdList ["7","9"], childIdList ["9:0","7:0","9:1"], childList
			// ["x","y","z"]. getChild(1,1) looks for "9", skips "9:0" (position 0) and "7:0", and
			// matches "9:1", returning " z".
			if( tok[0].contentEquals(groupIdList.get(groupPosition)))
			{
				// The boxed Integer is unboxed for a numeric compare, so "01" matches position 1.
				if(Integer.valueOf(tok[1])==childPosition){
					return " "+childList.get(i); 
				}
			}
		}
		// Fixed fallback text, returned when no key matches this group and position.
		return " Чота";
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = (TextView) inflater.inflate(R.layout.item_child, null);
		}
		textView.setText(getChild(groupPosition, childPosition));
		return textView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts keys by group part only. With keys "9:0" and "9:2" the count is 2, yet position 1
		// finds no match and shows the fallback.
		int count=0;
		for(int i=0;i<childIdList.size();i++) 
		{
			String[] tok = childIdList.get(i).split(":");
			if( tok[0].contentEquals(groupIdList.get(groupPosition))){
				count++;
			}
		}
		return count;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
