/*
 * Runs a two-view image picker inside one container: the album grid fragment is added on create,
 * and a selection fragment is added the first time showSelectedImages runs, after which the two
 * are swapped with hide/show transactions. showingPreview records which of the two is on screen,
 * and handleBack (back key or title arrow) uses it to either return to the grid or finish. The
 * choice_type label toggles a preview mode that changes the title text and is passed on to the
 * selection fragment. The activity finishes with result code 2 and an "imagePath" string list when
 * the count label is tapped, or as soon as a selection exists if the hideNumber extra is set.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.fragment.AlbumListFragment;
import com.example.my.myapplication.duamai.fragment.ChoiceImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图界面
 */
public class ChoiceImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Always non-null once initView has run, either taken over from the restored fragments or
     * newly added.
     */
    private AlbumListFragment imageGridFragment;
    /**
     * Stays null until showSelectedImages first runs, unless it was restored after a recreation.
     */
    private ChoiceImageFragment selectedFragment;
    private TextView titleText, typeText, numberText;
    /**
     * Preview mode flag flipped by the choice_type label; while true the title asks the user to
     * tap for the large image instead of showing the limit.
     */
    private boolean viewLargeImage;
    private RelativeLayout bottomLayout;
    /**
     * The list last handed to showSelectedImages; null before its first call.
     */
    private List<String> selectedPaths;
    /**
     * True from showSelectedImages until backToPicker, so the back handling knows whether the
     * selection view is on screen.
     */
    private boolean showingPreview;
    /**
     * Maximum number of images shown in the title, read from the "showNumber" extra and defaulting
     * to 3.
     */
    private int showNumber;
    /**
     * When true the count label is hidden and updateNumber finishes the activity as soon as there
     * is a selection.
     */
    private boolean hideNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_image);
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.choice_title_back);
        back.setOnClickListener(this);
        titleText = findViewById(R.id.choice_title);
        typeText = findViewById(R.id.choice_type);
        numberText = findViewById(R.id.choice_number);
        bottomLayout = findViewById(R.id.choice_btm_layout);
        // The count label always starts at zero selected.
        String selectedDesc = "已选" + 0 + "张";
        numberText.setText(selectedDesc);
        showNumber = getIntent().getIntExtra("showNumber", 3);
        hideNumber = getIntent().getBooleanExtra("hideNumber", false);
        if (hideNumber) {
            numberText.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored both fragments; they are
        // taken over instead of added again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof AlbumListFragment) imageGridFragment = (AlbumListFragment) fragment;
            if (fragment instanceof ChoiceImageFragment) selectedFragment = (ChoiceImageFragment) fragment;
        }
        // Only a fresh start adds the grid, so a recreated activity does not stack a second copy
        // over the restored one.
        if (imageGridFragment == null) {
            imageGridFragment = new AlbumListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.choice_frameLayout, imageGridFragment);
            transaction.commit();
        }
        numberText.setOnClickListener(this);
        typeText.setOnClickListener(this);

    }

    /**
     * Hides the grid and shows the selection fragment in a single transaction, adding it only the
     * first time, so later calls reuse the same instance instead of adding duplicates.
     */
    public void showSelectedImages(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(imageGridFragment);
        if (selectedFragment == null) {
            selectedFragment = new ChoiceImageFragment();
            transaction.add(R.id.choice_frameLayout, selectedFragment);
        } else {
            transaction.show(selectedFragment);
        }
        transaction.commit();
        bottomLayout.setVisibility(View.VISIBLE);
        // The title depends on the current mode: the large-image hint in preview mode, otherwise
        // the limit, e.g. "最多可选择3张" with the default showNumber.
        if (viewLargeImage) {
            titleText.setText("点击可查看大图");
        } else {
            String desc = "最多可选择" + showNumber + "张";
            titleText.setText(desc);
        }
        showingPreview = true;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * In hideNumber mode the passed text is ignored, and the activity returns result 2 with the
     * paths as soon as the selection fragment reports at least one. The paths must be an ArrayList
     * for the cast.
     */
    public void updateNumber(String number) {
        if (hideNumber) {
            if (selectedFragment != null) {
                List<String> paths = selectedFragment.getSelectedPaths();
                if (paths != null && paths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imagePath", (ArrayList<String>) paths);
                    setResult(2, intent);
                    finish();
                }
            }
            return;
        }
        // Makes the label visible again, since preview mode may have hidden it.
        numberText.setVisibility(View.VISIBLE);
        numberText.setText(number);
    }

    public int getShowNumber() {
        return showNumber;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is consumed; auto-repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Relies on selectedFragment being non-null, which holds because showingPreview only becomes
     * true after showSelectedImages has created it.
     */
    private void backToPicker() {
        titleText.setText(getResources().getString(R.string.please_choice_picture));
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(selectedFragment);
        transaction.show(imageGridFragment);
        transaction.commit();
        showingPreview = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_title_back:
                handleBack();
                break;
            case R.id.choice_type:
                viewLargeImage = !viewLargeImage;
                if (viewLargeImage) {
                    typeText.setText(getResources().getString(R.string.choice_picture));
                    //查看大图不用显示已选
                    numberText.setVisibility(View.GONE);
                    titleText.setText("点击可查看大图");
                } else {
                    typeText.setText(getResources().getString(R.string.choice_type));
                    numberText.setVisibility(View.VISIBLE);
                    // Leaving preview mode resets the count label to zero.
                    String selectedDesc = "已选" + 0 + "张";
                    numberText.setText(selectedDesc);
                    String desc = "最多可选择" + showNumber + "张";
                    titleText.setText(desc);
                }
                // Before the first showSelectedImages there is no fragment to update, and the mode
                // is then only kept in viewLargeImage.
                if (selectedFragment != null) {
                    selectedFragment.setPreviewMode(viewLargeImage);
                }
                break;
            case R.id.choice_number:
                if (selectedFragment == null) {
                    return;
                }
                List<String> paths = selectedFragment.getSelectedPaths();
                // An empty or missing selection leaves the activity open.
                if (paths == null || paths.size() <= 0) {
                    break;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("imagePath", (ArrayList<String>) paths);
                // Result code 2 is the value the opener checks to read the "imagePath" list.
                setResult(2, intent);
                finish();
                break;
        }
    }

    /**
     * In the selection view, back returns to the grid; on the grid it closes the picker.
     */
    private void handleBack() {
        if (showingPreview) {
            backToPicker();
        } else {
            finish();
        }
    }


}
