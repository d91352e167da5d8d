/*
 * A GridView that puts full-width header and footer rows around the adapter it is given, by
 * wrapping that adapter in HeaderFooterAdapter. The cell order is header rows, then data cells,
 * then footer rows, and each header or footer row takes mColumns cells. The first cell of such a
 * row is a FullWidthLayout measured to the grid's full content width, and the other cells are
 * invisible placeholders. When footers exist, the data is padded to a full last row. The column
 * count is synced again after each measure, because cell positions depend on it.
 */
package com.telletro.showvideo.cube.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可以加头部和底部的 GridView：每个头部、底部占满一整行（放在整宽的 FrameLayout 里，
 * 同行其余格子为空白占位），数据最后一行不满时补空白格。头部、底部和空白格不可点击。
 */
public class GridViewWithHeaderAndFooter extends GridView {

	// 头部、底部的外层（整宽 FrameLayout）
	private final ArrayList<View> mHeaderViews = new ArrayList<View>();
	private final ArrayList<View> mFooterViews = new ArrayList<View>();
	/**
	 * Null while no adapter is set.
	 */
	private HeaderFooterAdapter mWrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加一个占满一行的头部
	 */
	public void addHeaderView(View v) {
		// The adapter reads the header list live, so headers added before setAdapter are included
		// as well.
		mHeaderViews.add(wrapFullWidth(v));
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	/**
	 * 加一个占满一行的底部
	 */
	public void addFooterView(View v) {
		mFooterViews.add(wrapFullWidth(v));
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return mHeaderViews.size();
	}

	/**
	 * 平滑滚到最后一格（含底部）
	 */
	public void tryToScrollToBottomSmoothly() {
		ListAdapter adapter = getAdapter();
		// The count includes header, footer and padding cells, so this can scroll to a footer row.
		if (adapter != null && adapter.getCount() > 0) {
			smoothScrollToPosition(adapter.getCount() - 1);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mWrapper != null) {
			// Unregisters the observer from the old wrapped adapter so it no longer pushes changes
			// into this grid.
			mWrapper.release();
			mWrapper = null;
		}
		if (adapter != null) {
			mWrapper = new HeaderFooterAdapter(adapter);
		}
		// A null adapter passes null to the grid.
		super.setAdapter(mWrapper);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数在测量后才确定（auto_fit 时会变），列数变了要重排头部、底部所在的格子
		if (mWrapper != null && mWrapper.updateColumns(getNumColumns())) {
			mWrapper.notifyDataSetChanged();
		}
	}

	private View wrapFullWidth(View v) {
		FullWidthLayout layout = new FullWidthLayout(getContext());
		layout.addView(v);
		return layout;
	}

	/**
	 * 头部、底部外层：宽度取整个 GridView 的内容宽度
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// For example, a 1080 px grid with 16 px padding on each side gives a 1048 px header;
			// before the grid is measured the width is 0 and the parent's spec is kept.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 空白格：高度跟同一行第一格一样，下一行才不会和这一行叠在一起
	 */
	private static class PlaceholderView extends View {
		private View mReference;

		PlaceholderView(Context context) {
			super(context);
			// INVISIBLE still takes up its cell's space, unlike GONE.
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// A row whose first cell is 200 px high gets a 200 px placeholder; with no reference
			// the height is 0.
			int height = mReference != null ? mReference.getMeasuredHeight() : 0;
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	/**
	 * 在原适配器前后插入头部行、底部行
	 */
	private class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;
		/**
		 * Starts at 1; the constructor sets it from getNumColumns.
		 */
		private int mColumns = 1;
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderFooterAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			updateColumns(getNumColumns());
			mAdapter.registerDataSetObserver(mObserver);
		}

		void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		/**
		 * 返回列数是否变了
		 */
		boolean updateColumns(int numColumns) {
			// A value of 0 or less, such as before an auto-fit grid is measured, is treated as 1.
			int columns = numColumns > 0 ? numColumns : 1;
			if (columns == mColumns) {
				return false;
			}
			mColumns = columns;
			return true;
		}

		private int headerCells() {
			return mHeaderViews.size() * mColumns;
		}

		// 数据格数；有底部时补满最后一行
		private int dataCells() {
			int count = mAdapter.getCount();
			if (mFooterViews.isEmpty()) {
				return count;
			}
			// Rounds up to whole rows: 7 items in 3 columns give 9 cells, two of them
			// placeholders.
			return (count + mColumns - 1) / mColumns * mColumns;
		}

		// 数据位置，不是数据返回 -1
		private int dataPosition(int position) {
			int p = position - headerCells();
			// Header cells, padding cells and footer cells all give -1.
			return p >= 0 && p < mAdapter.getCount() ? p : -1;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			// For example, 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 cells.
			return headerCells() + dataCells() + mFooterViews.size() * mColumns;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the grid ask isEnabled for each position.
			return mHeaderViews.isEmpty() && mFooterViews.isEmpty() && mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			int p = dataPosition(position);
			// Only real data cells can be clicked or selected.
			return p >= 0 && mAdapter.isEnabled(p);
		}

		@Override
		public Object getItem(int position) {
			int p = dataPosition(position);
			return p >= 0 ? mAdapter.getItem(p) : null;
		}

		@Override
		public long getItemId(int position) {
			int p = dataPosition(position);
			return p >= 0 ? mAdapter.getItemId(p) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			// 多出的一种给空白格
			return mAdapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int p = dataPosition(position);
			if (p >= 0) {
				// Padding and header or footer filler cells are not data, so they fall through to
				// the types below.
				return mAdapter.getItemViewType(p);
			}
			if (getFixedView(position) != null) {
				// Header and footer views use this type, so the grid does not recycle them into
				// other cells.
				return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			// The extra view type reserved for placeholders, one past the wrapped adapter's own
			// types.
			return mAdapter.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int p = dataPosition(position);
			if (p >= 0) {
				return mAdapter.getView(p, convertView, parent);
			}
			View fixed = getFixedView(position);
			if (fixed != null) {
				// The same wrapper instance is returned every time for its row.
				return fixed;
			}
			// Only a recycled placeholder is reused; any other convertView is ignored.
			PlaceholderView placeholder = convertView instanceof PlaceholderView
					? (PlaceholderView) convertView : new PlaceholderView(getContext());
			// The reference is reset on every bind, because a recycled placeholder may now sit in
			// a different row.
			placeholder.mReference = getRowFirstView(position);
			return placeholder;
		}

		// 头部、底部行第一格的外层 View，其余位置返回 null
		private View getFixedView(int position) {
			// Only the first column holds the header or footer view; the other cells of the row
			// return null.
			if (position % mColumns != 0) {
				return null;
			}
			int headerCells = headerCells();
			if (position < headerCells) {
				return mHeaderViews.get(position / mColumns);
			}
			// The offset past the data cells: in the 15-cell example, position 12 gives 12 - 3 - 9
			// = 0, the first footer.
			int footerCell = position - headerCells - dataCells();
			if (footerCell >= 0) {
				return mFooterViews.get(footerCell / mColumns);
			}
			return null;
		}

		// 同一行第一格：头部、底部行取其外层；数据行取已摆在 GridView 里的那一格
		private View getRowFirstView(int position) {
			// For example, position 8 with 3 columns gives a row start of 6.
			int rowStart = position - position % mColumns;
			View fixed = getFixedView(rowStart);
			if (fixed != null) {
				return fixed;
			}
			// Grid children are indexed from the first visible position; when the row start is off
			// screen the result is null and the placeholder's height is 0.
			int index = rowStart - getFirstVisiblePosition();
			if (index >= 0 && index < getChildCount()) {
				return getChildAt(index);
			}
			return null;
		}
	}
}
