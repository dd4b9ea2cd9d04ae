/*
 * Shows a list of community bindings, one expandable row per entity, and turns row taps into
 * actions. getView reuses a row through the holder kept in its tag, and onBindViewHolder fills
 * that row from the entity at the position and wires each button. Expand, delete and unbind go to
 * the listener set through setListener, the camera button starts face detection, and edit opens
 * the binding form after the row's image downloads on a worker thread. Checkbox taps change
 * entities in place; setList swaps the list. The context must be an Activity, because several
 * handlers cast it.
 */
package com.talnelor.cloundintercome.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.mylibrary.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.activity.BindCommunityTwoActivity;
import com.talnelor.cloundintercome.activity.DetecterActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.ButtomPopuEntity;
import com.talnelor.cloundintercome.entity.request.BindCommunityAddRqEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.util.File2Code;

import java.util.ArrayList;

public class CommunityListViewAdapter extends BaseAdapter {
    /**
     * Used for inflating, drawables, Picasso and starting screens; the camera, edit and permission
     * paths cast it to Activity, so it must be one.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount treats null as empty, but getItem and binding index into it
     * directly.
     */
    private ArrayList<CommunityEntity> list;
    /**
     * Must be set before a delete or unbind button is tapped, because those clicks call it with no
     * null check; the expand click skips it when it is null.
     */
    private CommunityClickListener listener;

    private String val = "";
    /**
     * Base64 of the most recent image download, shared by all rows; the download task writes it
     * and the edit launch reads it once that task has finished.
     */
    private String picpath = "";
    /**
     * Last image decoded by the download task; its only use here is producing picpath.
     */
    private Bitmap bitmap = null;

    public CommunityListViewAdapter(Context context, ArrayList<CommunityEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CommunityEntity getItem(int position) {
        // Throws if list is null or the position is out of range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setList reorders or replaces the
        // data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its holder is stored in the
        // tag so that later calls skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_community_list_layout_with_face_info, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so it has to reset every view state that a
        // previous entity may have set.
        onBindViewHolder(position, holder);

        return convertView;
    }

    private void onBindViewHolder(final int position, final ViewHolder holder) {
        // The click handlers below capture this entity and position, so each handler acts on the
        // row it was bound for.
        final CommunityEntity communityEntity = list.get(position);

        // Downloads the community image and keeps it as Base64 in picpath
        final Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                Bundle data = new Bundle();
                try {
                    // This runs on the thread started from the edit button, not the UI thread. A
                    // failure leaves no image, so no other row's image goes on.
                    bitmap = File2Code.getImage(communityEntity.getImgUrl());
                    picpath = File2Code.bitmapToBase64(bitmap);
                    data.putString("value", picpath);
                } catch (Exception e) {
                    e.printStackTrace();
                    picpath = "";
                }
            }
        };

        if (null != communityEntity) {
            holder.communityNameTV.setText(communityEntity.getAddress());
            holder.nameTV.setText(communityEntity.getName());
            // Finds the display name by matching codes; if no code matches, the text view keeps
            // what it showed before.
            for (ButtomPopuEntity bottomPopuEntity: LocalConstants.peopleTypeList) {
                if (bottomPopuEntity.getCode() == communityEntity.getPeopleType()) {
                    holder.peopleTypeTV.setText(bottomPopuEntity.getName());
                    break;
                }
            }
            for (ButtomPopuEntity bottomPopuEntity: LocalConstants.cardTypeList) {
                if (bottomPopuEntity.getCode() == communityEntity.getCertificatesType()) {
                    holder.idCardTypeTV.setText(bottomPopuEntity.getName());
                    break;
                }
            }

            //来自服务器的数据
           if (communityEntity.getUseFace() == 1) {
               // A face-use value of 1 locks the checkbox and shows the enabled icon; any other
               // value makes it a toggle drawn from the entity's own checkbox flag.
               holder.tv_switch_face_id.setClickable(false);
               holder.tv_switch_face_id.setEnabled(false);
               Drawable switchIDDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_enable);
               // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size
               // is applied first.
               switchIDDrawable.setBounds(0, 0, switchIDDrawable.getMinimumWidth(), switchIDDrawable.getMinimumHeight());
               holder.tv_switch_face_id.setCompoundDrawables(switchIDDrawable, null, null, null);
           } else {
               holder.tv_switch_face_id.setClickable(true);
               holder.tv_switch_face_id.setEnabled(true);
               Drawable switchIDDrawable = ContextCompat.getDrawable(context, communityEntity.isCheckBoxSelected() ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox);
               switchIDDrawable.setBounds(0, 0, switchIDDrawable.getMinimumWidth(), switchIDDrawable.getMinimumHeight());
               holder.tv_switch_face_id.setCompoundDrawables(switchIDDrawable, null, null, null);

               // The tap flips the flag on the entity itself, so the state survives recycling, and
               // it updates this row's checkbox icon and camera button directly instead of
               // redrawing the list.
               holder.tv_switch_face_id.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (!communityEntity.isCheckBoxSelected()) {//未选中 change to selected
                           communityEntity.setCheckBoxSelected(true);
                           Drawable switchIDDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_checkbox_checked);
                           switchIDDrawable.setBounds(0, 0, switchIDDrawable.getMinimumWidth(), switchIDDrawable.getMinimumHeight());
                           holder.tv_switch_face_id.setCompoundDrawables(switchIDDrawable, null, null, null);
                           // Checked enables the camera button with its active icon; unchecked
                           // disables it and shows the inactive icon.
                           holder.iv_detect.setImageResource(R.mipmap.ic_camera1);
                           holder.iv_detect.setClickable(true);
                           holder.iv_detect.setEnabled(true);
                       } else {
                           communityEntity.setCheckBoxSelected(false);
                           Drawable switchIDDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_checkbox);
                           switchIDDrawable.setBounds(0, 0, switchIDDrawable.getMinimumWidth(), switchIDDrawable.getMinimumHeight());
                           holder.tv_switch_face_id.setCompoundDrawables(switchIDDrawable, null, null, null);
                           holder.iv_detect.setImageResource(R.mipmap.ic_camera2);
                           holder.iv_detect.setClickable(false);
                           holder.iv_detect.setEnabled(false);
                       }
                   }
               });
           }


           // A recycled row may hold a camera button that an uncheck disabled.
           if (communityEntity.isCheckBoxSelected()) {
               holder.iv_detect.setClickable(true);
               holder.iv_detect.setEnabled(true);
           }
           holder.iv_detect.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   // Copies this row's face settings into shared static fields before detection
                   // starts, and zero or empty values fall back to defaults: a photo count of 0
                   // becomes 1 and 3 stays 3, a wait time of 0 becomes 12, and an empty conform
                   // value becomes "80".
                   ServerConstants.photoNum = communityEntity.getPhotoNum() == 0 ? 1 : communityEntity.getPhotoNum();
                   ServerConstants.faceWaitTime = communityEntity.getFaceWaitTime() == 0 ? 12 : communityEntity.getFaceWaitTime();
                   ServerConstants.faceFonform = TextUtils.isEmpty(communityEntity.getFaceFonform())? "80" : communityEntity.getFaceFonform();

                   // Without camera permission, the tap only asks for it with request code 2; this
                   // handler does not go on to start detection afterward.
                   if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                       ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CAMERA}, 2);

                   } else {
                       // Detection starts for a result with request code 264, and the row position
                       // goes along as the "position" extra.
                       final Intent it = new Intent(context, DetecterActivity.class);
                       //将选中的position传递到新的Activity
                       it.putExtra("position", position);
                       ((Activity) context).startActivityForResult(it, 264);
                   }
               }
           });

            //优先显示本地照片
            if (!TextUtils.isEmpty(communityEntity.getLocalPath())) {
                Picasso.with(context).load("file://" + communityEntity.getLocalPath()).placeholder(R.mipmap.ic_camera2).error(R.mipmap.ic_camera2).into(holder.iv_detect);
            } else if (!TextUtils.isEmpty(communityEntity.getImgUrl())) {
                Picasso.with(context).load(communityEntity.getImgUrl()).placeholder(R.mipmap.ic_camera2).error(R.mipmap.ic_camera2).into(holder.iv_detect);
            } else {
                // With no photo at all, the icon follows the checkbox state, the same way the
                // toggle handler sets it.
                if (communityEntity.isCheckBoxSelected()) {
                    holder.iv_detect.setImageResource(R.mipmap.ic_camera1);
                } else {
                    holder.iv_detect.setImageResource(R.mipmap.ic_camera2);
                }
            }

            //设置人脸信息状态
            if (!TextUtils.isEmpty(communityEntity.getPhotoStatus())) {
                // Each known photo status sets its own hint text and colour, and uncheck and
                // rejected share one colour. Any other non-empty value gets the default prompt,
                // while an empty status leaves the hint unchanged.
                switch (communityEntity.getPhotoStatus()) {
                    case "uncheck":
                        holder.tv_face_info_hint.setText("人脸信息审核中");
                        holder.tv_face_info_hint.setTextColor(Color.parseColor("#E60012"));
                        break;
                    case "checked":
                        holder.tv_face_info_hint.setText("审核通过可使用人脸开门");
                        holder.tv_face_info_hint.setTextColor(Color.parseColor("#4794D1"));
                        break;
                    case "rejected":
                        holder.tv_face_info_hint.setText("已拒绝请重新上传");
                        holder.tv_face_info_hint.setTextColor(Color.parseColor("#E60012"));
                        break;
                    default:
                        holder.tv_face_info_hint.setText("生成人脸信息");
                        holder.tv_face_info_hint.setTextColor(Color.parseColor("#898989"));
                        break;
                }
            }

            holder.phoneTV.setText(communityEntity.getMobile());
            holder.idCardNumberTV.setText(communityEntity.getCertificatesNo());

            // isSelected marks the row as expanded: the details frame shows with the fold icon.
            // Otherwise the frame is removed from the layout.
            if (communityEntity.isSelected()) {
                holder.expandIV.setImageResource(R.mipmap.ic_fold);
                holder.detialFL.setVisibility(View.VISIBLE);
            } else {
                holder.expandIV.setImageResource(R.mipmap.ic_unfold);
                holder.detialFL.setVisibility(View.GONE);
            }

            // The adapter does not toggle isSelected itself; the listener gets only the position
            // and decides what happens.
            holder.outLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onExpand(position);
                    }
                }
            });

            holder.tv_user_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserHelpDialog();
                }
            });

            String status = communityEntity.getStatus();
            // An empty status shows no status and no actions, like any other unknown value.
            if (StringUtil.isEmpty(status)) {
                holder.tv_current_status.setVisibility(View.GONE);
                holder.tv_edit.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_unbind.setVisibility(View.GONE);
                return;
            }

            // Each branch sets the visibility of all four status views, because a recycled row may
            // still carry another status's layout. uncheck offers edit, binded offers unbind, and
            // rejected offers edit and delete.
            switch (status) {
                //待审核
                case "uncheck":
                    holder.tv_current_status.setVisibility(View.VISIBLE);
                    holder.tv_edit.setVisibility(View.VISIBLE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_unbind.setVisibility(View.GONE);
                    holder.tv_current_status.setText("待审核");
                    Drawable checkingDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_waitingreview);
                    checkingDrawable.setBounds(0, 0, checkingDrawable.getMinimumWidth(), checkingDrawable.getMinimumHeight());
                    holder.tv_current_status.setCompoundDrawables(checkingDrawable, null, null, null);

                    holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(context, BindCommunityTwoActivity.class);

                        // Builds the edit request from the entity, but takes both the mobile and
                        // the app user id from the logged-in user id. Each U+25B6 character in the
                        // address is replaced with a space.
                        BindCommunityAddRqEntity bindCommunityAddRqEntity = new BindCommunityAddRqEntity();
                        bindCommunityAddRqEntity.setAreaId(communityEntity.getAreaId());
                        bindCommunityAddRqEntity.setAddress(communityEntity.getAddress().replaceAll("\u25b6", " "));
                        bindCommunityAddRqEntity.setCommunityId(communityEntity.getCommunityId());
                        bindCommunityAddRqEntity.setCompanyCode(communityEntity.getCompanyCode());
                        bindCommunityAddRqEntity.setMobile(LoginUserManager.getInstance().getUserId());
                        bindCommunityAddRqEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
                        bindCommunityAddRqEntity.setName(communityEntity.getName());
                        bindCommunityAddRqEntity.setPeopleType(communityEntity.getPeopleType());
                        bindCommunityAddRqEntity.setCertificatesType(communityEntity.getCertificatesType());
                        bindCommunityAddRqEntity.setCertificatesNo(communityEntity.getCertificatesNo());
                        bindCommunityAddRqEntity.setAppBindId(communityEntity.getAppBindId());
                        bindCommunityAddRqEntity.setUseFace(communityEntity.getUseFace());
                        bindCommunityAddRqEntity.setFaceFonform(communityEntity.getFaceFonform());
                        bindCommunityAddRqEntity.setIsCopyFace(2);
                        //传递person 到下一页
                        intent.putExtra("editMode", true);
                        // The edit screen gets the local photo path when there is one, and the
                        // image URL otherwise.
                        intent.putExtra("localPath", TextUtils.isEmpty(communityEntity.getLocalPath())? communityEntity.getImgUrl() : communityEntity.getLocalPath());
                        intent.putExtra("bindCommunityAddRqEntity", bindCommunityAddRqEntity);
                        // The screen opens only after the download task ends, and picpath is added
                        // to the intent at that point.
                        openAfterDownload(networkTask, intent);
                    }
                });
                    break;
                //已绑定
                case "binded":
                    holder.tv_current_status.setVisibility(View.VISIBLE);
                    holder.tv_edit.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_unbind.setVisibility(View.VISIBLE);
                    holder.tv_current_status.setText("已绑定");
                    Drawable checkedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_binded);
                    checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
                    holder.tv_current_status.setCompoundDrawables(checkedDrawable, null, null, null);

                    holder.tv_unbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unbinding is handed to the listener by row position.
                            listener.onUnbinding(position);
                        }
                    });
                    break;
                //已驳回
                case "rejected":
                    holder.tv_current_status.setVisibility(View.VISIBLE);
                    holder.tv_edit.setVisibility(View.VISIBLE);
                    holder.tv_delete.setVisibility(View.VISIBLE);
                    holder.tv_unbind.setVisibility(View.GONE);
                    holder.tv_current_status.setText("已驳回");
                    Drawable rejectedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_rejected);
                    rejectedDrawable.setBounds(0, 0, rejectedDrawable.getMinimumWidth(), rejectedDrawable.getMinimumHeight());
                    holder.tv_current_status.setCompoundDrawables(rejectedDrawable, null, null, null);

                    holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This works the same as the uncheck edit button.
                            final Intent intent = new Intent(context, BindCommunityTwoActivity.class);

                            BindCommunityAddRqEntity bindCommunityAddRqEntity = new BindCommunityAddRqEntity();
                            bindCommunityAddRqEntity.setAreaId(communityEntity.getAreaId());
                            bindCommunityAddRqEntity.setAddress(communityEntity.getAddress().replaceAll("\u25b6", " "));
                            bindCommunityAddRqEntity.setCommunityId(communityEntity.getCommunityId());
                            bindCommunityAddRqEntity.setCompanyCode(communityEntity.getCompanyCode());
                            bindCommunityAddRqEntity.setMobile(LoginUserManager.getInstance().getUserId());
                            bindCommunityAddRqEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
                            bindCommunityAddRqEntity.setName(communityEntity.getName());
                            bindCommunityAddRqEntity.setPeopleType(communityEntity.getPeopleType());
                            bindCommunityAddRqEntity.setCertificatesType(communityEntity.getCertificatesType());
                            bindCommunityAddRqEntity.setCertificatesNo(communityEntity.getCertificatesNo());
                            bindCommunityAddRqEntity.setAppBindId(communityEntity.getAppBindId());
                            bindCommunityAddRqEntity.setUseFace(communityEntity.getUseFace());
                            bindCommunityAddRqEntity.setFaceFonform(communityEntity.getFaceFonform());
                            bindCommunityAddRqEntity.setIsCopyFace(2);
                            //传递person 到下一页
                            intent.putExtra("editMode", true);
                            intent.putExtra("localPath", TextUtils.isEmpty(communityEntity.getLocalPath())? communityEntity.getImgUrl() : communityEntity.getLocalPath());
                            intent.putExtra("bindCommunityAddRqEntity", bindCommunityAddRqEntity);
                            openAfterDownload(networkTask, intent);
                        }
                    });

                    holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion is handed to the listener by row position.
                            listener.onDelete(position);
                        }
                    });
                    break;
                default:
                    holder.tv_current_status.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_unbind.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens the edit screen once the row's image download has ended, with that image (or none).
     */
    private void openAfterDownload(final Runnable networkTask, final Intent intent) {
        // The download runs on a new thread because it does network work, which Android forbids on
        // the main thread. Starting the activity is posted back to the UI thread, and picpath is
        // read there only after the task has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                networkTask.run();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is empty when the download threw, because the task resets picpath
                        // in its catch block.
                        intent.putExtra("picpath", picpath);
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    public void setList(ArrayList<CommunityEntity> list) {
        // Replaces the reference (null shows as an empty list) and redraws every visible row.
        this.list = list;

        notifyDataSetChanged();
    }

    private void showUserHelpDialog() {
        // Not cancelable, so only the close button inside the layout dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_help, null);
        dialog.setContentView(view);

        view.findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void setListener(CommunityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the row position, which indexes the adapter's current list.
     */
    public interface CommunityClickListener {
        void onExpand(int position);

        void onDelete(int position);

        void onUnbinding(int position);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills these annotated fields through the generated
     * binding class, whose field list has to match these annotations.
     */
    class ViewHolder {
        @BindView(R.id.communityName_TV)
        TextView communityNameTV;
        @BindView(R.id.out_LL)
        LinearLayout outLL;
        @BindView(R.id.expand_IV)
        ImageView expandIV;
        @BindView(R.id.name_TV)
        TextView nameTV;
        @BindView(R.id.peopleType_TV)
        TextView peopleTypeTV;
        @BindView(R.id.phone_TV)
        TextView phoneTV;
        @BindView(R.id.idCardType_TV)
        TextView idCardTypeTV;
        @BindView(R.id.idCardNumber_TV)
        TextView idCardNumberTV;
        @BindView(R.id.detial_FL)
        FrameLayout detialFL;
        @BindView(R.id.tv_switch_face_id)
        TextView tv_switch_face_id;
        @BindView(R.id.tv_user_help)
        TextView tv_user_help;

        @BindView(R.id.iv_detect)
        ImageView iv_detect;
        @BindView(R.id.tv_current_status)
        TextView tv_current_status;
        @BindView(R.id.tv_edit)
        TextView tv_edit;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_unbind)
        TextView tv_unbind;
        @BindView(R.id.tv_face_info_hint)
        TextView tv_face_info_hint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
