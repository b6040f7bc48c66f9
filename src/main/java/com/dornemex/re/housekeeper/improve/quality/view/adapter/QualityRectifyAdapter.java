/*
 * Backs an editable list of rectification points, each with a description, up to nine photos,
 * rectifier and deadline fields and one voice note. Every bind wires the row's views straight to
 * its RectifyBean: text edits write back through a watcher, and the add and delete buttons change
 * the list itself. Photos and recordings arrive asynchronously. For this reason the adapter
 * remembers which bean started them, and for photos which position, in mCurrentRectifyBean and
 * mCurrentPos. addImageToItem and setItemImages then write into that bean. setPermissions must be
 * called before any photo or microphone request, because those requests go through mRxPermissions.
 */
package com.dornemex.re.housekeeper.improve.quality.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.databinding.ItemQualityRectifyBinding;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.quality.bean.RectifyBean;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PhotoManageActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.PhotoDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import permission.PermissionRequester;

import app.quality.QualityPhotoCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import watcher.SimpleTextWatcher;

import audio.AudioPlayListener;
import audio.AudioPlayer;

import app.device.FileUtils;

/**
 * 整改
 */

public class QualityRectifyAdapter extends BaseQuickAdapter<RectifyBean, QualityRectifyAdapter.ViewHolder> {
    private Activity mActivity;
    private OnRectifyItemClickListener mRectifierListener;
    private OnRectifyItemClickListener mRectifyTimeListener;
    private PermissionRequester mRxPermissions;
    /**
     * The bean that started the latest camera or recorder action; photo and audio results are
     * written into it.
     */
    private RectifyBean mCurrentRectifyBean;
    /**
     * Position of that bean, set only when the camera permission is granted; used to redraw just
     * that row after photos change.
     */
    private int mCurrentPos;
    /**
     * Passed as-is to the image compressor for each photo taken.
     */
    public String mAddress;
    /**
     * Read once at construction from the config key, defaulting to false.
     */
    private boolean mRequiredCheckLocation;

    public QualityRectifyAdapter(Activity activity) {
        // The layout id is 0 because holders are built in onCreateDefViewHolder from the view
        // binding.
        super(0);
        mActivity = activity;
        mRequiredCheckLocation = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
    }

    @Override
    public ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemQualityRectifyBinding binding = ItemQualityRectifyBinding
                .inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    /**
     * Appends one photo path to the current bean, creating the list if it is null or empty. Does
     * nothing if no bean has been chosen yet.
     */
    public void addImageToItem(String path) {
        if (mCurrentRectifyBean != null) {
            if (ListUtils.isEmpty(mCurrentRectifyBean.images)) {
                mCurrentRectifyBean.images = new ArrayList<>();
                mCurrentRectifyBean.images.add(path);
            } else {
                mCurrentRectifyBean.images.add(path);
            }
            notifyItemChanged(mCurrentPos);
        }
    }

    /**
     * Replaces the current bean's photos with the given list. The elements are copied into the
     * bean's own list rather than keeping the passed list. Does nothing if no bean is chosen.
     */
    public void setItemImages(ArrayList<String> photos) {
        if (mCurrentRectifyBean != null) {
            if (ListUtils.isEmpty(mCurrentRectifyBean.images)) {
                mCurrentRectifyBean.images = new ArrayList<>();
                mCurrentRectifyBean.images.addAll(photos);
            } else {
                mCurrentRectifyBean.images.clear();
                mCurrentRectifyBean.images.addAll(photos);
            }
            notifyItemChanged(mCurrentPos);
        }
    }

    @Override
    public void convert(final ViewHolder holder, final RectifyBean item) {
        // The label number is position plus one, so the row at position 2 shows 3.
        holder.binding.tvRectifyLabel.setText(String.format(Locale.getDefault(), "整改点%d", holder.getAdapterPosition()+1));
        // Holders are reused. The watcher from the previous bind is kept in the tag and removed
        // here, before any text is set, so it stops writing into the bean it was bound to.
        if (holder.binding.etQualifiedDescription.getTag() instanceof TextWatcher) {
            holder.binding.etQualifiedDescription.removeTextChangedListener((TextWatcher) holder.binding.etQualifiedDescription.getTag());
        }
        if (!TextUtils.isEmpty(item.desc)) {
            holder.binding.etQualifiedDescription.setText(item.desc);
            holder.binding.etQualifiedDescription.setSelection(item.desc.length());
        }
        //只显示最后一个item的整改加减按钮
        int itemCount = getData().size();
        // With one row the tools show but delete is hidden, so the only point cannot be removed;
        // with more rows, only the final row shows both buttons.
        if (itemCount == 1) {
            if (holder.getAdapterPosition() == 0) {
                holder.binding.llItemTool.setVisibility(View.VISIBLE);
                holder.binding.tvRectifyDelete.setVisibility(View.GONE);
            }
        } else if (holder.getAdapterPosition() == itemCount - 1) {
            holder.binding.llItemTool.setVisibility(View.VISIBLE);
            holder.binding.tvRectifyDelete.setVisibility(View.VISIBLE);
        } else {
            holder.binding.llItemTool.setVisibility(View.GONE);
        }
        //删除整改
        holder.binding.tvRectifyDelete.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A full refresh follows because every later label number shifts and the row that
            // counts as last changes.
            remove(position);
            notifyDataSetChanged();
        });

        //添加整改
        holder.binding.tvRectifyAdd.setOnClickListener(v -> {
            RectifyBean rectifyBean = new RectifyBean();
            addData(rectifyBean);
            notifyDataSetChanged();
            // The scroll to the new last row is delayed 200 ms so it runs after the refresh.
            getRecyclerView().postDelayed(() -> {
                getRecyclerView().smoothScrollToPosition(getData().size() - 1);
            }, 200);

        });

        // The text is set before the new watcher is added, so binding does not write back into
        // item.desc.
        holder.binding.etQualifiedDescription.setText(item.desc);
        // Each bind makes a new watcher tied to this item and keeps it in the tag, so the next
        // bind can remove it.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.desc = s.toString();
            }
        };
        holder.binding.etQualifiedDescription.addTextChangedListener(textWatcher);
        holder.binding.etQualifiedDescription.setTag(textWatcher);

        //图片选择器
        PictureGridAdapter pictureAdapter = new PictureGridAdapter(mContext);
        pictureAdapter.setPicCount(9);
        pictureAdapter.setAddPictureListener(() -> {
            // requestEach reports camera and location separately. Only the camera result opens the
            // photo dialog. A denied location only shows a toast and does not block photos.
            mRxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.name.equals(Manifest.permission.CAMERA)) {
                            if (permission.granted) {
                                // Records which row asked, so later photo results land in this
                                // bean and redraw this position.
                                mCurrentRectifyBean = item;
                                mCurrentPos = holder.getAdapterPosition();
                                new PhotoDialog.Builder()
                                        .setPickPhotoListener(() -> {
                                            // Opens the select mode with the grid's current
                                            // pictures.
                                            PhotoManageActivity.show(mActivity, PhotoManageActivity.PAGE_SELECT_PHOTO, pictureAdapter.getData());
                                        })
                                        .setTakePhotoListener(() -> {
                                            //拍照
                                            PictureSelector.create(mActivity).openCamera(SelectMimeType.ofImage())
                                                    .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                                                    .setSandboxFileEngine(new SandboxUriToFileEngine())
                                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                        @Override
                                                        public void onResult(ArrayList<LocalMedia> result) {
                                                            // 结果回调
                                                            if (!ListUtils.isEmpty(result)) {
                                                                // Only the first result is used; an empty result
                                                                // adds nothing.
                                                                String path = result.get(0).getAvailablePath();
                                                                // The output name is the ISO local date, an
                                                                // underscore and the current epoch milliseconds,
                                                                // under the app's quality folder.
                                                                String date = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
                                                                String compressedPath = QualityPhotoCleaner.compressImage(path, StorageUtils.getFilesSubDir("quality")
                                                                                + File.separatorChar
                                                                                + date + "_"
                                                                                + System.currentTimeMillis()
                                                , mAddress, true);
                                                                addImageToItem(compressedPath);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            // 取消
                                                        }
                                                    });
                                        })
                                        .build(mActivity)
                                        .show();

                            } else {
                                Toast.makeText(mContext, "请授予拍照权限!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (!permission.granted) {
                                Toast.makeText(mContext, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        });
        holder.binding.rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.binding.rvPhoto.setAdapter(pictureAdapter);
        // A null or empty photo list is passed on as a new empty list, so addNewData never
        // receives null.
        if (ListUtils.isEmpty(item.images)) {
            pictureAdapter.addNewData(new ArrayList<>());
        } else {
            pictureAdapter.addNewData(item.images);
        }

        holder.binding.tvRectifier.setText(item.rectifiers);
        holder.binding.llRectifier.setOnClickListener(v -> {
            if (mRectifierListener != null) {
                mRectifierListener.onRectifyClick(item);
            }

        });

        if (TextUtils.isEmpty(item.time)) {
            holder.binding.tvRectifyTime.setText("");
        } else {
            // A time of "0" means no deadline and is shown as a fixed label; an empty time clears
            // the text.
            if ("0".equals(item.time)) {
                holder.binding.tvRectifyTime.setText("不限期整改");
            } else {
                holder.binding.tvRectifyTime.setText(item.time);
            }
        }
        holder.binding.llRectifyTime.setOnClickListener(v -> {
            if (mRectifyTimeListener != null) {
                mRectifyTimeListener.onRectifyClick(item);
            }

        });

        // The voice row shows only when a file path is set, with the duration in seconds; for
        // example, 5 shows as 5's.
        if (item.mAudioFilePath != null) {
            holder.binding.tvAudio.setVisibility(View.VISIBLE);
            holder.binding.ivAudio.setVisibility(View.VISIBLE);
            holder.binding.tvAudio.setText(String.format(Locale.getDefault(), "%d's", item.recordDuration));
        } else {
            holder.binding.tvAudio.setVisibility(View.GONE);
            holder.binding.ivAudio.setVisibility(View.GONE);
        }

        // Below Android 6 permissions are granted at install, so the flag is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
            holder.binding.rbRecorder.hasMicPermission = permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        holder.binding.rbRecorder.onPermissionRequest(() -> {
            // debounce keeps only the last result within one second, and the flag is then set on
            // the UI thread.
            mRxPermissions
                    .requestEach(Manifest.permission.RECORD_AUDIO)
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribe(permission -> mActivity.runOnUiThread(() -> {
                        if (permission.granted) {
                            holder.binding.rbRecorder.hasMicPermission = true;
                        } else {
                            Toast.makeText(mContext, "请授予录音权限!", Toast.LENGTH_SHORT).show();
                        }
                    }));
        });
        // Marks this row as current before recording; returning false leaves the touch for the
        // recorder to handle.
        holder.binding.rbRecorder.setOnTouchListener((v, event) -> {
            mCurrentRectifyBean = item;
            return false;
        });
        // A new recording replaces the item's old file, which is deleted first. The whole list is
        // refreshed because a touch does not set mCurrentPos.
        holder.binding.rbRecorder.setOnAudioFinishRecorderListener((audioFilePath, recordDuration) -> {
            if (mCurrentRectifyBean != null) {
                if (!TextUtils.isEmpty(mCurrentRectifyBean.mAudioFilePath)) {
                    //一条检查项只有一个语音
                    FileUtils.deleteRecursively(mCurrentRectifyBean.mAudioFilePath);
                }
                mCurrentRectifyBean.mAudioFilePath = audioFilePath;
                mCurrentRectifyBean.recordDuration = recordDuration;
                notifyDataSetChanged();
            }
        });
        holder.binding.tvAudio.setOnClickListener(v -> {
            // Plays this item's file and drives the speaker animation: it starts on start, and
            // stops and resets to its first frame on completion or stop.
            AudioPlayer.getInstance().play(mContext, Uri.fromFile(new File(item.mAudioFilePath)), new AudioPlayListener() {
                @Override
                public void onComplete(Uri data) {
                    if (holder.binding.ivAudio != null && holder.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animDrawable = ((AnimationDrawable) holder.binding.ivAudio.getDrawable());
                        animDrawable.stop();
                        animDrawable.selectDrawable(0);
                    }
                }

                @Override
                public void onStop(Uri data) {
                    if (holder.binding.ivAudio != null && holder.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animDrawable = ((AnimationDrawable) holder.binding.ivAudio.getDrawable());
                        animDrawable.stop();
                        animDrawable.selectDrawable(0);
                    }
                }

                @Override
                public void onStart(Uri data) {
                    if (holder.binding.ivAudio != null && holder.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animDrawable = ((AnimationDrawable) holder.binding.ivAudio.getDrawable());
                        animDrawable.start();
                    }
                }
            });
        });
    }

    public void setOnRectifierListener(OnRectifyItemClickListener listener) {
        mRectifierListener = listener;
    }

    /**
     * Holds the row's view binding so convert can reach its views by field.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemQualityRectifyBinding binding;

        public ViewHolder(View view, ItemQualityRectifyBinding binding) {
            super(view);
            this.binding = binding;
        }
    }

    public void setOnRectifyTimeListener(OnRectifyItemClickListener listener) {
        mRectifyTimeListener = listener;
    }

    /**
     * Must be set before the add-picture or microphone request runs, since both call it directly.
     */
    public void setPermissions(PermissionRequester permissions) {
        mRxPermissions = permissions;
    }

    /**
     * Called with the row's bean when its rectifier or deadline field is tapped.
     */
    public interface OnRectifyItemClickListener {
        void onRectifyClick(RectifyBean item);
    }
}
