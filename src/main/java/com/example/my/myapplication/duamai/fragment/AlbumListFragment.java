/*
 * Shows the device's image folders as a one-column list, each row holding a folder's first image,
 * name and image count; tapping a row passes that folder's image paths to the hosting
 * ChoiceImageActivity. The folder scan runs in onResume on a single-thread executor while no
 * loader exists yet. It builds the ordered name list and the folder-to-paths map, then posts back
 * through a main-thread Handler to attach the adapter. The adapter reads those two shared fields,
 * so they are filled before it is created, and onDestroy shuts the executor down.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.MediaImageLoader;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumListFragment extends Fragment {
    private RecyclerView recyclerView;
    private Handler handler;
    private ExecutorService executor;
    /**
     * Display order of the folders: names containing "最近" come first, then the rest; these are
     * also the keys into folderImages.
     */
    private List<String> folderNames;
    /**
     * Folder name to its image paths, written on the worker thread and read on the main thread
     * only after the adapter is posted.
     */
    private Map<String, List<String>> folderImages;
    private MediaImageLoader folderLoader;
    /**
     * Square thumbnail edge in pixels, derived from 80dp, passed to Glide so covers are decoded at
     * list size.
     */
    private int thumbSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated list is cached in the field, so a later onCreateView reuses it together
        // with its adapter instead of rescanning.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.view_recycler, container, false);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.shape_rectange_divider));

            //假设 80*80
            thumbSize= DensityUtils.dp2px(80);
        }
        // A cached list may still be attached to the container from an earlier view creation;
        // detaching it lets it be returned and added again without a view already having a parent.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent != null) {
            parent.removeView(recyclerView);
        }
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // folderLoader is assigned inside the background task, so once that task has run, later
        // resumes skip the scan.
        if (folderLoader == null) {
            if (handler == null) {
                // Created here on the main thread, so the Handler posts to the main looper, where
                // the RecyclerView may be touched.
                handler = new Handler();
                executor = Executors.newFixedThreadPool(1);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    folderNames = new ArrayList<>();
                    folderLoader = new MediaImageLoader(getActivity());
                    folderImages = folderLoader.getImageGroups();
                    Set<String> folderSet = folderImages.keySet();
                    //把名称含 "最近" 的相册往前移动
                    for (String folderName : folderSet) {
                        if (folderName.contains("最近")) {
                            folderNames.add(folderName);
                        }
                    }
                    for (String folderName : folderSet) {
                        if (folderName.contains("最近")) {
                            continue;
                        }
                        folderNames.add(folderName);
                    }
                    // The adapter is set on the main thread, and only after folderNames and
                    // folderImages are both filled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            recyclerView.setAdapter(new AlbumAdapter());

                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdown lets an already queued scan finish but accepts no new tasks.
            executor.shutdown();
        }
    }

    private final class AlbumAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AlbumHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return folderNames.size();
        }

        public void bindItem(AlbumHolder holder, int position) {
            // Each row is looked up through folderNames to find its image list; the cover, click
            // handler and label are set only when that list has at least one path.
            final List<String> images = folderImages.get(folderNames.get(position));
            if (images.size() > 0) {
                Glide.with(AlbumListFragment.this)
                       .load(images.get(0))
                       .override(thumbSize,thumbSize)
                       .placeholder(R.drawable.glide_empty)
                       .error(R.drawable.glide_err)
                       .dontAnimate()
                       .into(holder.thumbView);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The paths are looked up again at click time from the row's bound
                        // position and handed to the activity to show.
                        List<String> folderImagePaths = folderImages.get(folderNames.get(position));
                        ((ChoiceImageActivity) getActivity()).showSelectedImages(folderImagePaths);
                    }
                });
                // Label is the folder name with its image count, e.g. a folder of 12 images named
                // 相机 shows "相机(12)".
                holder.nameView.setText(folderNames.get(position) + "(" + images.size() + ")");
            }
        }

        public AlbumHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_all_picture, parent, false);
            return new AlbumHolder(view);
        }

        class AlbumHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView thumbView;
            TextView nameView;

            public AlbumHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                thumbView = (ImageView) rootView.findViewById(R.id.imageView);
                nameView = (TextView) rootView.findViewById(R.id.textView);
            }
        }
    }
}
