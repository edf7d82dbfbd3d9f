/*
 * Displays goods categories as a vertical list of sections, each a name header above a GridView of
 * subcategories. The category tree is parsed with Gson from a JSON string resource. The header
 * names come from a string array whose first entry is skipped, so section n is titled with entry n
 * + 1. Taps on headers and on grid cells both end in the one ResultCallback set through
 * setClassifyListener, carrying the tab index. Each bind creates a new grid adapter and sets the
 * grid's height to fit all its rows.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.GoodsClassifyInfo;
import com.example.my.myapplication.duamai.listener.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("all")
public class GoodsClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        GoodsClassifyGridAdapter.OnClassifyClickListener {

    private Context context;
    /**
     * One inner list per section, in the same order as tabNames from index 1.
     */
    private List<List<GoodsClassifyInfo>> classes;
    private String[] tabNames;
    /**
     * Null until setClassifyListener is called; both tap handlers return early while it is null.
     */
    private ResultCallback classifyListener;

    public GoodsClassifyAdapter(Context context) {
        // The resource must hold a JSON array of arrays of GoodsClassifyInfo objects; malformed
        // JSON makes Gson throw here.
        classes = new Gson().fromJson(
                context.getResources().getString(R.string.goods_classy),
                new TypeToken<List<List<GoodsClassifyInfo>>>() {}.getType()
        );
        tabNames = context.getResources().getStringArray(R.array.tab_classify);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_classes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        ClassifyHolder holder = (ClassifyHolder) holder2;
        // Offset by one, so tabNames needs at least getItemCount() + 1 entries.
        holder.nameText.setText(tabNames[position + 1]);
        // A fresh grid adapter per bind, fed this section's inner list, with this adapter
        // listening for its cell taps.
        GoodsClassifyGridAdapter adapter = new GoodsClassifyGridAdapter(classes.get(position), context);
        holder.gridView.setAdapter(adapter);
        // Runs after setAdapter because the height is measured from the new adapter's first cell.
        adjustGridHeight(holder.gridView);
        adapter.setListener(this);
        holder.nameText.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public void onClick(View v) {
        if (classifyListener == null) return;
        // The header's own text is the only link back to its section, so it is matched against
        // tabNames: section 0 shows tabNames[1], and its tap sends index 1.
        String className = ((TextView)v).getText().toString();
        for (int i = 0;i < tabNames.length; i++) {
            if (className.equals(tabNames[i])) {
                // A header tap reports -1 in place of a class id and null for the name, together
                // with the matched tab index.
                if (classifyListener != null) classifyListener.onResult(-1, i, null);
                return;
            }
        }
    }

    @Override
    public void onClassifySelected(List<GoodsClassifyInfo> classes, int position) {
        if (classifyListener == null) return;

        // Finds the section by list equality with the tapped grid's list; adding 1 gives the same
        // tab index a header tap on that section would send.
        int index = 1 + this.classes.indexOf(classes);
        // Here classes is the grid's parameter list, not the field, so position indexes within
        // that one section.
        classifyListener.onResult(classes.get(position).getClassid(), index, classes.get(position).getClassname());
    }

    // 按每行 5 列计算网格高度
    private void adjustGridHeight(GridView gridView) {
        if (gridView == null) return;

        GoodsClassifyGridAdapter adapter = (GoodsClassifyGridAdapter) gridView.getAdapter();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // A missing or empty grid adapter collapses the grid to zero height.
        if (adapter == null || adapter.getCount() == 0) {
            params.height = 0;
        } else {
            // A throwaway first cell is built and measured with unspecified specs to get one row's
            // height, and every row is taken to be that tall.
            View v = adapter.getView(0, null, gridView);
            v.measure(0, 0);
            int height = v.getMeasuredHeight();
            // Uses count / 5 rounded up rows: 7 items give 2 rows, 12 give 3.
            params.height = ((adapter.getCount() + 4) / 5) * height;
        }
        // Setting the params back makes the grid lay out again at the new height.
        gridView.setLayoutParams(params);
    }

    public void setClassifyListener(ResultCallback classifyListener) {
        this.classifyListener = classifyListener;
    }

    class ClassifyHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        GridView gridView;

        ClassifyHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.self_item_name);
            gridView = itemView.findViewById(R.id.goods_shelf_grid);
        }
    }
}
