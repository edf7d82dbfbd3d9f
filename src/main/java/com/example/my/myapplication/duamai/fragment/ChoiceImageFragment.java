/*
 * Shows the image paths supplied by ChoiceImageActivity in a three-column staggered grid, in
 * either selection mode or preview mode. Selection mode has checkboxes capped at the activity's
 * show number, while preview mode hides the boxes and opens PictureShowActivity on tap. Selection
 * state lives in the fragment as selectedPaths and selectedCount, which each tap updates together
 * before reporting a label text to the activity. Showing the fragment again or switching to
 * preview mode clears that state, and showing it also reloads the paths from the activity. Each
 * cell's height comes from the image file's decoded bounds, so thumbnails keep their aspect ratio.
 */
package com.example.my.myapplication.duamai.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.activity.PictureShowActivity;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceImageFragment extends Fragment {
    private RecyclerView recyclerView;
    private ChoiceImageAdapter adapter;
    //选中的图片
    private List<String> selectedPaths;

    /**
     * Pixel width of one grid column, recomputed on each onCreateView.
     */
    private int thumbWidth;

    //已选数量
    private int selectedCount = 0;
    //能选择的最大数量
    private int maxCount;
    //是否是预览模式,默认不是
    private boolean previewMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //3列显示，扣除三处 3dp 间隔
        thumbWidth = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(3)* 3) / 3;
        // The list is inflated and configured only the first time, so maxCount is read only on
        // that first creation.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.view_recycler, container, false);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            loadMaxCount();
            List<String> selected = ((ChoiceImageActivity) getActivity()).getSelectedPaths();
            // Without paths from the activity no adapter is set here; onHiddenChanged creates it
            // later once paths exist.
            if (selected != null) {
                adapter = new ChoiceImageAdapter(selected);
                recyclerView.setAdapter(adapter);
            }
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent != null) {
            parent.removeView(recyclerView);
        }
        return recyclerView;
    }

    public void loadMaxCount() {
        maxCount= ((ChoiceImageActivity) getActivity()).getShowNumber();
    }

    /**
     * Stays null until the first tap in selection mode creates the list, and it is emptied but
     * kept when the selection is reset.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * 设置是否能点击预览模式
     * @param previewMode
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        if (previewMode) {
            //如果是预览模式，清空已选
            selectedCount=0;
            if(selectedPaths!=null&&selectedPaths.size()>0) {
                // Removing the list's own contents from itself leaves it empty, matching
                // selectedCount being reset to 0.
                selectedPaths.removeAll(selectedPaths);
            }
        }

        // A full rebind makes every visible cell hide or show its checkbox for the new mode.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示 隐藏事件
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again discards the previous selection and rebinds to whatever paths the
        // activity currently holds.
        if (!hidden) {
           //重置时清空 selectedCount
            selectedCount = 0;
            if (selectedPaths != null) {
                selectedPaths.clear();
            }
            List<String> selected = ((ChoiceImageActivity) getActivity()).getSelectedPaths();
            if (selected != null) {
                // The adapter can still be missing if onCreateView found no paths, so it is
                // created here on first use.
                if (adapter == null) {
                    adapter = new ChoiceImageAdapter(selected);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setPaths(selected);
                }
            }
        }
    }
    private final class ChoiceImageAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list reference the activity returned; setPaths swaps the reference and rebinds
         * everything.
         */
        private List<String> paths;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ChoiceImageHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public ChoiceImageAdapter(List<String> paths) {
            this.paths = paths;
        }

        public void setPaths(List<String> paths) {
            this.paths = paths;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        public void bindItem(ChoiceImageHolder holder, int position) {
            final String path = paths.get(position);
            // The cell height is computed from the file's bounds scaled to thumbWidth, so a
            // 1000x2000 image in a 351px column gets a 702px cell.
            int height = scaledHeight(path, thumbWidth);
            // A file whose bounds can't be read yields a height of zero or less, and the cell then
            // shows only the placeholder drawable.
            if (thumbWidth > 0 && height > 0) {
                Glide.with(ChoiceImageFragment.this)
                        .load(path)
                        .override(thumbWidth, height)
                        .placeholder(R.drawable.glide_empty)
                        .error(R.drawable.glide_err)
                        .dontAnimate()
                        .into(holder.thumbView);

            } else {
                Glide.with(ChoiceImageFragment.this)
                        .load(Integer.valueOf(R.drawable.glide_empty))
                        .dontAnimate()
                        .into(holder.thumbView);
            }
            if(previewMode) {
                holder.checkBox.setVisibility(View.GONE);
            }
            else {
                if (holder.checkBox.getVisibility() == View.GONE) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                // Holders are recycled, so the box is cleared first and re-checked only if this
                // path is in selectedPaths, using a linear scan.
                holder.checkBox.setChecked(false);
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    for (String selectedPath : selectedPaths) {
                        if (selectedPath.equals(path)) {
                            holder.checkBox.setChecked(true);
                            break;
                        }
                    }
                }
            }

            // previewMode is read when the tap happens, not when the cell was bound, so a mode
            // switch applies even before a rebind.
            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewMode) {
                        PictureShowActivity.launch(getActivity(), path);
                    
                    } else {
                        if (selectedPaths == null) {
                            selectedPaths = new ArrayList<>();
                        }
                        // The checkbox's current state decides whether this tap deselects or
                        // selects the path.
                        if (holder.checkBox.isChecked()) {
                            //取消选中
                            holder.checkBox.setChecked(false);
                            // The count guard keeps selectedCount from dropping below zero while
                            // the label reports the new total, e.g. "已选2张".
                            if (selectedCount > 0) {
                                selectedCount -= 1;
                                selectedPaths.remove(path);
                                ((ChoiceImageActivity) getActivity()).updateNumber("已选" + selectedCount + "张");
                            }
                        } else {
                            //选中
                            if (selectedCount + 1 > maxCount) {
                                Toast.makeText(getContext(), "最多只能选" + maxCount + "张哦！", Toast.LENGTH_SHORT).show();
                            } else {
                                selectedCount += 1;
                                holder.checkBox.setChecked(true);
                                selectedPaths.add(path);
                                ((ChoiceImageActivity) getActivity()).updateNumber("发送" + selectedCount + "/" + maxCount + "张");
                            }
                        }
                    }
                }
            });
        }

        public ChoiceImageHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choice_image, parent, false);
            return new ChoiceImageHolder(view);
        }

        /**
         * Reads only the image's width and height without decoding pixels, and shrinks the height
         * by the same factor as the width when the image is wider than the column. Narrower images
         * keep their full height, since scale stays 1.
         */
        private int scaledHeight(String path, float width) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // 仅仅加载图片的bounds
            float scale = 1;
            if (options.outWidth > width) {
                scale = width / (float) options.outWidth;
            }

            return (int) (options.outHeight * scale);
        }


        class ChoiceImageHolder extends RecyclerView.ViewHolder {
            ImageView thumbView;
            CheckBox checkBox;

            public ChoiceImageHolder(View rootView) {
                super(rootView);
                thumbView = (ImageView) rootView.findViewById(R.id.choice_image);
                checkBox = (CheckBox) rootView.findViewById(R.id.choice_checkBox);
            }
        }
    }
}
