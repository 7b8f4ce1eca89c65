/*
 * List adapter for the offline map city rows. Each row shows the city name with its package size,
 * a letter header at the start of each initial-letter group, download progress, and a start/pause
 * button whose tag records the download state. Building an adapter also rebuilds the controller's
 * shared letterIndex, which SearchTextWatcher uses to jump to a letter group, so the most recently
 * built adapter owns it. Each bind attaches fresh click listeners for the row's city map, holder
 * and position; these drive downloading, pausing, the delete panel and deletion through the
 * controller.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapAdapter extends BaseAdapter {
    /**
     * Holds the section letter at each position where a new initial-letter group starts; other
     * positions stay null.
     */
    public String[] letters;
    private List cities = null;
    private LayoutInflater inflater;
    OfflineMapActivity activity;

    /**
     * The context must be an OfflineMapActivity whose controller is set, because the cast and the
     * letterIndex reset run here. The list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public OfflineMapAdapter(Context context, List objects) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.cities = objects;
        this.activity = (OfflineMapActivity) context;
        this.activity.controller.letterIndex = new HashMap();
        this.letters = new String[objects.size()];
        // Records the first position of each letter group. The previous letter for position 0 is a
        // space, which letterOf never returns, so position 0 always starts a group. Example:
        // letters A, A, B, # give letterIndex {A:0, B:2, #:3}.
        for (int i = 0; i < objects.size(); ++i) {
            String letter = (String) ((Map) objects.get(i)).get("Letter");
            String _letter = this.activity.controller.letterOf(letter);
            String prevLetter = i - 1 >= 0 ? this.activity.controller.letterOf((String) ((Map) objects.get(i - 1))
                    .get("Letter")) : " ";
            if (prevLetter.equals(_letter)) {
                continue;
            }
            String key = this.activity.controller.letterOf(letter);
            this.activity.controller.letterIndex.put(key, i);
            this.letters[i] = key;
        }
    }

    /**
     * Formats a byte count. Below 1048576 (1024*1024) it shows whole kilobytes; otherwise it shows
     * megabytes to one decimal. Example: 512000 gives "500K" and 3145728 gives "3.0M".
     */
    private String formatSize(int size) {
        return size < 1048576 ? String.format("%dK", size / 1024) : String.format
                ("%.1fM",
                        (double) size / 1048576);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.cities.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return ((long) position);
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Map map;
        int cityListSize;
        // On first use, a row is inflated and its subviews are cached in a ViewHolder. Recycled
        // views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.offline_map_item, null);
            holder = new ViewHolder(this);
            holder.letterText = (TextView) convertView.findViewById(R.id.letter_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.row_layout);
            holder.updateIcon = (ImageView) convertView.findViewById(R.id.update_icon);

            holder.actionButton = (ImageView) convertView.findViewById(R.id.action_button);
            holder.extraIcon = (ImageView) convertView.findViewById(R.id.extra_icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id
                    .progress_bar);
            holder.percentText = (TextView) convertView.findViewById(R.id.percent_text);
            holder.detailLayout = (RelativeLayout) convertView.findViewById
                    (R.id.detail_layout);
            holder.progressLayout = (RelativeLayout) convertView.findViewById
                    (R.id.progress_layout);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        map = (Map) this.cities.get(position);
        // serversize, ratio and status must be integer strings here. The controller's
        // applyOfflineInfo and refreshDownloadInfo fill them, and parseInt throws on a missing
        // value.
        int serverSize = Integer.parseInt((String) map.get("baidu_offline_map_serversize"));    //区域大小
        holder.nameText.setText(((String) map.get("another_name")) + " (" + this
                .formatSize(serverSize) + ")");

        String letter = this.activity.controller.letterOf((String) map.get("Letter"));   //获取城市首字母

        String prevLetter = position - 1 >= 0 ? this.activity.controller.letterOf((String) ((Map)
                this.cities.get
                        (position -
                                1)).get
                ("Letter")) : " ";    //获取前一个城市首字母
        // Follows the constructor's rule: the header shows only when this row's letter differs
        // from the row above, so each group is labelled once.
        if (!prevLetter.equals(letter)) {       //首字母不同
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(letter);      //显示首字母
        } else {
            holder.letterText.setVisibility(View.GONE);
        }

        holder.percentText.setText(String.valueOf(Integer.parseInt((String) map.get
                ("baidu_offline_map_ratio"))) + "%");
        holder.progressBar.setProgress(Integer.parseInt(((String) map.get("baidu_offline_map_ratio"))));
        int status = Integer.parseInt((String) map.get("baidu_offline_map_status"));
        // This branch sets the button tag that DownloadToggleListener and ExpandClickListener
        // read. Status 4 becomes "3" when an update exists and "0" otherwise. Statuses 1 and 2
        // become "2". Any other status becomes "3" if some progress exists and "1" if there is
        // none.
        if (status == 4) {
//                下载更新
            if (Boolean.parseBoolean((String) map.get("baidu_offline_map_update"))) {    //可以更新
                holder.actionButton.setTag("3");
                // The status text is set but kept invisible, so an updatable row shows the update
                // icon and the download button instead.
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.actionButton.setImageResource(R.drawable.ic_download);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.statusText.setText("可更新");
                holder.updateIcon.setVisibility(View.VISIBLE);
            } else {
//                下载完成
                holder.actionButton.setTag("0");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.statusText.setText("已是最新版");
                holder.updateIcon.setVisibility(View.GONE);
            }

//                进度条隐藏
            holder.progressLayout.setVisibility(View.GONE);

        } else {
//                隐藏更新按钮
            holder.updateIcon.setVisibility(View.GONE);    //普通状态下隐藏更新按钮
            if (status != 1 && status != 2) {
                //准备下载
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                // A ratio above 0 without an active download is shown as paused and keeps the
                // progress bar; at 0 the row is a fresh download.
                cityListSize = Integer.parseInt(((String) map.get("baidu_offline_map_ratio")));
                if (cityListSize > 0)    //已暂停下载
                {
//                        暂停图标
                    holder.actionButton.setTag("3");
                    holder.actionButton.setImageResource(R.drawable.ic_paused);
                    holder.progressLayout.setVisibility(View.VISIBLE);
                } else {
//                        下载图标
                    holder.actionButton.setTag("1");
                    holder.actionButton.setImageResource(R.drawable.ic_download);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.detailLayout.setVisibility(View.GONE);
                }
            } else {
                //下载中/等待下载
                holder.actionButton.setTag("2");
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.actionButton.setImageResource(R.drawable.ic_downloading);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.VISIBLE);
            }
        }

//        控制下载和暂停按钮
        holder.actionButton.setOnClickListener(new DownloadToggleListener(this,
                holder, map));

//        控制点击事件
        holder.rowLayout.setOnClickListener(new ExpandClickListener(this, holder));

//        删除
        holder.detailLayout.setOnClickListener(new DeleteClickListener(this, map, holder, position));
        return convertView;
    }
}
