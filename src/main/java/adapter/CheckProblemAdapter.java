/*
 * Binds a pull-to-refresh list where row 0 summarises the active filters and each later row shows
 * one check problem or remark. It also drives room-level panels and floor-plan images inside the
 * host activity. getView picks a layout by position and fills it through a ProblemViewHolder that
 * caches its views. Taps go to the detail, add-problem or filter screens through
 * startActivityForResult. Floor plans are loaded from the local store by loadRoomDataAsync and
 * fetchRoomData; for a message with what 2, the fetched model is drawn and then replaces the
 * stored model, images and parts.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckPartListEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.ui.AddCheckProblemActivity;
import com.dornemex.re.housekeeper.ui.CheckProblemDetailActivity;
import com.dornemex.re.housekeeper.ui.CheckRoomActivityV2;
import com.dornemex.re.housekeeper.ui.CheckRoomProblemFilterActivity;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.Md5Utils;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListViewInViewFlow;
import com.dornemex.re.housekeeper.widget.gallery.PhotoView;
import com.dornemex.re.housekeeper.widget.gallery.PhotoViewAttacher;

import app.dao.CheckPartDao;
import app.dao.CheckRoomModelDao;
import app.dao.RoomModelImageDao;

import java.util.ArrayList;

public class CheckProblemAdapter extends BaseAdapter {
	public PullToRefreshListViewInViewFlow listView;
	public Activity activity;
	public ArrayList<CheckProblemDetailEntity> problems;
	/**
	 * status and the id and name fields below are copied into the extras of each screen this
	 * adapter opens; of them only type also changes layout, in updateAcceptRoomLayouts.
	 */
	public String status;
	public String checkBatchId = "";
	public String checkBuildingId = "";
	public String buildingId = "";
	public String roomId = "";
	public String type = "";
	public String roomName = "";
	public String buildUnitId = "";
	/**
	 * While this is true, getView leaves the header row at its inflated defaults; setProblems sets
	 * it back to false.
	 */
	public boolean needRefresh = false;
	/**
	 * getView does not read these three filter holders; the header reads the host activity's
	 * fields of the same names instead.
	 */
	public ArrayList<String> status_list = new ArrayList<String>();
	public CheckPartListEntity partListEntity = new CheckPartListEntity();
	public CheckItemListEntity itemListEntity = new CheckItemListEntity();
	
	/**
	 * Creating the adapter is enough to bind it, because it installs itself on the list and sets
	 * the divider. listView and activity must therefore be non-null.
	 */
	public CheckProblemAdapter(PullToRefreshListViewInViewFlow listView,
			Activity activity,
			ArrayList<CheckProblemDetailEntity> problems,
			String status,
			String checkBatchID,
			String checkBuildingId,
			String buildingId, 
			String roomId, 
			String roomName,
			String buildUnitID,
			String type) {
		// problems is assigned before setAdapter because the list may call getCount, which
		// dereferences it, as soon as it is bound.
		this.problems = problems;
		this.listView = listView;
		this.activity = activity;
		this.status = status;
		this.checkBatchId = checkBatchID;
		this.checkBuildingId = checkBuildingId;
		this.buildingId = buildingId;
		this.roomId = roomId;
		this.roomName = roomName;
		this.buildUnitId = buildUnitID;
		this.type = type;
		
		this.listView.setAdapter(this);
		this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
	}
	
	/**
	 * Replaces the list and clears needRefresh so that the next header bind fills the filter
	 * texts. It does not notify the list, so the caller must request the redraw.
	 */
	public void setProblems(ArrayList<CheckProblemDetailEntity> problems) {
		this.problems = problems;
		this.needRefresh = false;
	}
	
	/**
	 * Works on four panels found in the activity's own layout, not in a row. Type "1" hides all
	 * four. With type "2", isPos "2" shows only the two adopt-info panels, and isPos "0" or "1"
	 * shows only add-problem and accept. Any other type or isPos leaves visibility as it was.
	 * isPos must be non-null when type is "2", because equals is called on it.
	 */
	public final void updateAcceptRoomLayouts(String isPos){
		View addProblemLayout = this.activity.findViewById(R.id.lyt_no_accept_room);
		View acceptRoomLayout = this.activity.findViewById(R.id.lyt_accept_room);
		View adoptInfoLayout = this.activity.findViewById(R.id.lyt_adopt_check_room_info);
		View adoptInfoCopyLayout = this.activity.findViewById(R.id.lyt_adopt_check_room_info_copy);
		if(this.type.equals("1")) {
			addProblemLayout.setVisibility(View.GONE);
			acceptRoomLayout.setVisibility(View.GONE);
			adoptInfoLayout.setVisibility(View.GONE);
			adoptInfoCopyLayout.setVisibility(View.GONE);
		}else if(this.type.equals("2")) {
			if(isPos.equals("2") ) {
				addProblemLayout.setVisibility(View.GONE);
				acceptRoomLayout.setVisibility(View.GONE);
				adoptInfoLayout.setVisibility(View.VISIBLE);
				adoptInfoCopyLayout.setVisibility(View.VISIBLE);
			}else if(isPos.equals("0") || isPos.equals("1")) {
				addProblemLayout.setVisibility(View.VISIBLE);
				acceptRoomLayout.setVisibility(View.VISIBLE);
				adoptInfoLayout.setVisibility(View.GONE);
				adoptInfoCopyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Only status "0" shows the adopt panel; any other value, including empty, hides it. A null
	 * status throws on equals.
	 */
	public final void updateAdoptRoomLayout(String status){
		View adoptRoomLayout = this.activity.findViewById(R.id.lyt_adopt_check_room);
		if(status.equals("0")) {
			adoptRoomLayout.setVisibility(View.VISIBLE);
		} else {
			adoptRoomLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets up one floor-plan PhotoView. It passes the image's source width and height, parsed from
	 * strings, together with the display size and the image's part list. Glide loads the url with
	 * full disk caching. On failure the drawable is cleared and only the part list is rendered; on
	 * success the bitmap and the parts are rendered together.
	 */
	public final void updateRoomModelImage(RoomModelImageEntity roomModelImage,
			int imageWidth,
			int imageHeight,
			final View convertView) {
		final PhotoView imageView = (PhotoView) convertView.findViewById(R.id.pv_content);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The tag is the MD5 of the url plus ".jpg", so the same url always yields the same tag.
		imageView.setTag(Md5Utils.md5OfString(roomModelImage.url)+".jpg");
		imageView.setRoomPartList(Float.valueOf(roomModelImage.width),Float.valueOf(roomModelImage.height),imageWidth,imageHeight,roomModelImage.roomPartList);
		Glide.with(activity)
		.load(roomModelImage.url)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				imageView.setImageDrawable(null);
				imageView.renderRoomPartList();
			}
			@Override
			public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> anim) {
				imageView.setImageDrawable(bitmap);
				imageView.renderRoomSrcAndPartList();
			}
		});
		
		// Tapping a part region opens the add-problem screen for this image and that part.
		imageView.setOnRoomPartTapListener(new PhotoViewAttacher.OnRoomPartTapListener() {
			@Override
			public void onRoomPartTap(CheckPartEntity roomPart) {
				openAddProblem(roomModelImage,roomPart);
			}
		});
	}
	
	/**
	 * Builds children only while the housing container is empty, so repeated calls for the same
	 * holder add nothing. A null image list leaves the container empty. Each child gets id i and
	 * is inserted at index i, in list order.
	 */
	public final void updateRoomModelImageView(final ProblemViewHolder holder,final CheckRoomModelEntity room) {
		if (holder.getHousingLayout().getChildCount() == 0) {
			if(room.roomModelImage != null) {
				for (int i = 0; i < room.roomModelImage.size(); i++) {
					final RoomModelImageEntity roomModelImage = room.roomModelImage.get(i);
					LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_room_model_image, null);
					layout.setId(i);
					TextView textView = (TextView) layout.findViewById(R.id.tv_name);
					textView.setText(roomModelImage.name);
					
					// The width is 90% of the screen and the height keeps the source aspect ratio.
					// Example: a 1080 screen gives 972, and an 800 by 600 image gives 972 * 600 /
					// 800 = 729. Float.valueOf throws on null or non-numeric text. A width of "0"
					// with a positive height divides to float infinity, which the int cast turns
					// into Integer.MAX_VALUE.
					int screenWidth = (int) (new ScreenUtils().getScreenWidth(activity)*0.9);
					int imageWidth = screenWidth;
					int imageHeight = (int) ((imageWidth * Float.valueOf(roomModelImage.height)) / Float.valueOf(roomModelImage.width));
					// The container gets the computed box, and the same two numbers go to the
					// PhotoView setup so that both agree.
					setImageItemSize(imageWidth, imageHeight, layout);
					updateRoomModelImage(roomModelImage,imageWidth,imageHeight,layout);
					holder.getHousingLayout().addView(layout, i);
				}
			}
		}
	}
	
	/**
	 * The params are LinearLayout ones, so the parent of lyt_content in item_room_model_image
	 * should be a LinearLayout.
	 */
	public final void setImageItemSize(int imageWidth, int imageHeight, View convertView) {
		View groupView = convertView.findViewById(R.id.lyt_content);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		groupView.setLayoutParams(params);
	}
	
	/**
	 * Draws images first, then the accept and add-problem panels from isPos, then the adopt panel
	 * from status. The last two act on activity views, so they update even when the images were
	 * built earlier and are skipped.
	 */
	public final void updateRoomModelView(final ProblemViewHolder holder,final CheckRoomModelEntity room) {
		updateRoomModelImageView(holder,room);
		updateAcceptRoomLayouts(room.isPos);
		updateAdoptRoomLayout(room.status);
	}
	
	public final void updateProblemStatusView(final ProblemViewHolder holder,
			final CheckProblemDetailEntity problem) {
		// The remade marker shows only for "1". A null remade or status throws on equals.
		if (problem.remade.equals("1")) {
			holder.getRemadeButton().setVisibility(View.VISIBLE);
		} else {
			holder.getRemadeButton().setVisibility(View.GONE);
		}

		// For a known status exactly one of six markers is shown: status s shows btn_status<s>,
		// with "-1" shown as btn_status_1. Any other status changes nothing and leaves the
		// inflated defaults.
		if (problem.status.equals("0")) {
			holder.getStatus0Button().setVisibility(View.VISIBLE);
			holder.getStatus1Button().setVisibility(View.GONE);
			holder.getStatus2Button().setVisibility(View.GONE);
			holder.getStatus9Button().setVisibility(View.GONE);
			holder.getStatusMinus1Button().setVisibility(View.GONE);
			holder.getStatus10Button().setVisibility(View.GONE);

		} else if (problem.status.equals("1")) {
			holder.getStatus0Button().setVisibility(View.GONE);
			holder.getStatus1Button().setVisibility(View.VISIBLE);
			holder.getStatus2Button().setVisibility(View.GONE);
			holder.getStatus9Button().setVisibility(View.GONE);
			holder.getStatusMinus1Button().setVisibility(View.GONE);
			holder.getStatus10Button().setVisibility(View.GONE);

		} else if (problem.status.equals("2")) {
			holder.getStatus0Button().setVisibility(View.GONE);
			holder.getStatus1Button().setVisibility(View.GONE);
			holder.getStatus2Button().setVisibility(View.VISIBLE);
			holder.getStatus9Button().setVisibility(View.GONE);
			holder.getStatusMinus1Button().setVisibility(View.GONE);
			holder.getStatus10Button().setVisibility(View.GONE);

		} else if (problem.status.equals("9")) {
			holder.getStatus0Button().setVisibility(View.GONE);
			holder.getStatus1Button().setVisibility(View.GONE);
			holder.getStatus2Button().setVisibility(View.GONE);
			holder.getStatus9Button().setVisibility(View.VISIBLE);
			holder.getStatusMinus1Button().setVisibility(View.GONE);
			holder.getStatus10Button().setVisibility(View.GONE);
		} else if (problem.status.equals("-1")) {
			holder.getStatus0Button().setVisibility(View.GONE);
			holder.getStatus1Button().setVisibility(View.GONE);
			holder.getStatus2Button().setVisibility(View.GONE);
			holder.getStatus9Button().setVisibility(View.GONE);
			holder.getStatusMinus1Button().setVisibility(View.VISIBLE);
			holder.getStatus10Button().setVisibility(View.GONE);
		} else if (problem.status.equals("10")) {
			holder.getStatus0Button().setVisibility(View.GONE);
			holder.getStatus1Button().setVisibility(View.GONE);
			holder.getStatus2Button().setVisibility(View.GONE);
			holder.getStatus9Button().setVisibility(View.GONE);
			holder.getStatusMinus1Button().setVisibility(View.GONE);
			holder.getStatus10Button().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		//首项为筛选栏
		return problems.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and has no item; position p maps to problems index p - 1.
		return position < 1  ? null : problems.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		// Ids are raw positions, so they shift whenever the list changes.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // Gives 0 for the header and 1 for every problem row.
	    return position < 1 ? position : 1;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		// A new view is inflated on every call and convertView is never reused. Each holder
		// therefore starts from a fresh layout, and no visibility carries over from another row.
		int type = getItemViewType(position);
		
		if ( type != 0) { //问题列表
			convertView = View.inflate(this.activity,R.layout.item_check_problem_list_by_room,null);
		}else {
			convertView = View.inflate(this.activity,R.layout.layout_problem_filter_view, null);
		}
		
		ProblemViewHolder holder = new ProblemViewHolder(convertView);
		
		if (type != 0) {
			//填充数据
			final CheckProblemDetailEntity problem = (CheckProblemDetailEntity) this.getItem(position);
			// openProblemDetail also refuses rows whose id is empty, showing only a toast.
			if(MaxLengthWatcher.isEmptyValue(problem.id)) {//问题备注
				holder.getRemarkView().setVisibility(View.VISIBLE);
				holder.getProblemStatusLayout().setVisibility(View.GONE);
			}else {//问题
				holder.getRemarkView().setVisibility(View.GONE);
				holder.getProblemStatusLayout().setVisibility(View.VISIBLE);
			}
			
			// The whole row opens the detail screen; for a remark row this only shows the toast.
			holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openProblemDetail(problem);
				}
			});
			
			// The room-part name wins when present. The chosen name and checkItemName must be
			// non-null, because trim is called on them.
			if(MaxLengthWatcher.isEmptyValue(problem.checkRoomPartName)){//普通构件
				holder.getCheckPartNameText().setText(problem.checkPartName.trim());
			}else{//户内构件
				holder.getCheckPartNameText().setText(problem.checkRoomPartName.trim());
			}
			holder.getCheckItemNameText().setText(problem.checkItemName.trim());
			
			// The question line is always filled, with the trimmed description name or, when that
			// is empty, with a placeholder string in the same header format.
			String fmt_header = activity.getResources().getString(R.string.check_question_name_header_hint);
			if(!MaxLengthWatcher.isEmptyValue(problem.checkItemDescriptionName)) {
				holder.getQuestionNameText().setText(String.format(fmt_header, problem.checkItemDescriptionName.trim()));
			}else {
				holder.getQuestionNameText().setText(String.format(fmt_header, activity.getString(R.string.check_question_name_empty_hint)));
			}
			
			if(MaxLengthWatcher.isEmptyValue(problem.description)) {//问题描述
				holder.getDescriptionText().setVisibility(View.GONE);
			}else{
				holder.getDescriptionText().setVisibility(View.VISIBLE);
				
				// The description is inserted untrimmed into its header format, and only when it
				// is non-empty.
				String fmt = String.format(activity.getResources().getString(R.string.check_question_description_header_hint), problem.description);
				holder.getDescriptionText().setText(fmt);
			}
			
			//图片显示
			new ImageGridAdapter(activity,holder.getImageGrid(), ImageUtils.mergeImageItems(problem.imgPathList, problem.urlList),false,false,true);
			//点击图片时打开问题详情
			holder.getImageGrid().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						openProblemDetail(problem);
					}
					return false;
				}
			});
			
			holder.getImageGrid().setVisibility(View.GONE);
			
			updateProblemStatusView(holder, problem);
		}else if( this.needRefresh == false 
				&& this.activity instanceof CheckRoomActivityV2) {
			ArrayList<String> status_list = ((CheckRoomActivityV2)this.activity).status_list;
			CheckPartListEntity partListEntity = ((CheckRoomActivityV2)this.activity).partListEntity;
			CheckItemListEntity itemListEntity = ((CheckRoomActivityV2)this.activity).itemListEntity;
			
			// The empty state depends only on the problem list, not on whether any filter is set.
			if(problems.size() == 0){
				holder.getEmptyLayout().setVisibility(View.VISIBLE);
				holder.getEmptyImage().setVisibility(View.VISIBLE);
			}else{
				holder.getEmptyLayout().setVisibility(View.GONE);
				holder.getEmptyImage().setVisibility(View.GONE);
			}

			// The summary appears when any of the three filters is non-empty. Each line then shows
			// an all-values label when its own filter is empty.
			if(status_list.size() > 0 || partListEntity.rows.size() > 0 || itemListEntity.rows.size() > 0){
				holder.getFilterHeaderLayout().setVisibility(View.VISIBLE);
				
				//状态
				if(status_list.size() == 0) {
					String statusText = activity.getString(R.string.check_problem_status_all_header_hint);
					holder.getCheckStatusText().setText(statusText);
				} else {
					// Each known code is prepended with ";", so codes appear in reverse order and
					// unknown codes are skipped. Example: ["0", "2"] builds "S2;S0;", which
					// becomes "S2;S0" once the trailing separator is cut, where Sx is that
					// status's hint.
					String statusText = "";
					for(String item : status_list) {
						if(item.equals("0")){
							statusText = activity.getString(R.string.check_problem_status0_hint)+";" + statusText;
						}
						if(item.equals("1")) {
							statusText = activity.getString(R.string.check_problem_status1_hint)+";" + statusText;
						}
						if(item.equals("2")) {
							statusText = activity.getString(R.string.check_problem_status2_hint) + ";" + statusText;
						}
						if(item.equals("9")) {
							statusText = activity.getString(R.string.check_problem_status9_hint) + ";" + statusText;
						}
						if(item.equals("-1")) {
							statusText = activity.getString(R.string.check_problem_status_1_hint) + ";" + statusText;
						}
						if(item.equals("10")) {
							statusText = activity.getString(R.string.check_problem_status10_hint) + ";" + statusText;
						}
					}
					// If no code matched, the text stays empty and is set as is, so the check
					// keeps substring from running on an empty string.
					if(statusText.endsWith(";")) {
						statusText = statusText.substring(0,statusText.length()-1);
					}
					holder.getCheckStatusText().setText(statusText);
				}
				
				//构件
				if(partListEntity.rows.size() == 0) {
					String partNames = activity.getString(R.string.check_problem_status_all_header_hint);
					holder.getCheckPartText().setText(partNames);
				} else {
					// Part names are prepended in the same way, so rows A and B display as "B;A".
					String partNames = "";
					ArrayList<CheckPartEntity> partList = partListEntity.rows;
					for(CheckPartEntity item : partList) {
						partNames = item.name +";"+partNames;
					}
					if(partNames.endsWith(";")) {
						partNames = partNames.substring(0,partNames.length()-1);
					}
					holder.getCheckPartText().setText(partNames);
				}
				
				//验收项
				if(itemListEntity.rows.size() == 0) {
					String itemNames = activity.getString(R.string.check_problem_status_all_header_hint);
					holder.getCheckItemText().setText(itemNames);
				} else {
					// Item names are joined with the same reversal as part names.
					String itemNames = "";
					ArrayList<CheckItemEntity> itemList = itemListEntity.rows;
					for(CheckItemEntity item : itemList) {
						itemNames = item.name +";"+itemNames;
					}
					if(itemNames.endsWith(";")) {
						itemNames = itemNames.substring(0,itemNames.length()-1);
					}
					holder.getCheckItemText().setText(itemNames);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Each getter finds its view on first call and caches it in a field.
	 */
	public class ProblemViewHolder {
		public TextView checkPartNameText;
		public TextView checkItemNameText;
		
		public TextView checkItemText;
		public LinearLayout housingLayout;
		public View loadingView;
		public View addProblemView;
		public GridView imageGrid;
		public LinearLayout selectorLayout;
		public View status1Button;
		public View status9Button;
		public View status10Button;
		
		public View status0Button;
		public View status2Button;
		public View status9View;
		public View statusMinus1Button;
		public View remadeButton;
		
		public View filterHeaderLayout;
		public View emptyLayout;
		public ImageView emptyImage;
		public TextView checkStatusText;
		public TextView checkPartText;
		
		public View problemStatusLayout;
		public View itemView;
		public TextView descriptionText;
		
		public View remarkView;
		
		public TextView questionNameText;
		
		/**
		 * Only the root is stored here. Both row layouts use this holder, and findViewById gives
		 * null for an id the wrapped layout lacks. Filter getters therefore work only on the
		 * header layout, and problem getters only on the problem layout.
		 */
		public ProblemViewHolder(View convertView) {
			itemView = convertView;
		}
		
		public TextView getQuestionNameText() {
			if(questionNameText == null) {
				questionNameText = (TextView) itemView.findViewById(R.id.tv_question_name);
			}
			return questionNameText;
		}
		
		public TextView getDescriptionText() {
			if(descriptionText == null) {
				descriptionText = (TextView)itemView.findViewById(R.id.tv_description);
			}
			return descriptionText;
		}

		public TextView getCheckPartNameText() {
			if(checkPartNameText == null) {
				checkPartNameText = (TextView)itemView.findViewById(R.id.tv_check_part_name);
			}
			return checkPartNameText;
		}
		
		public TextView getCheckItemNameText() {
			if(checkItemNameText == null) {
				checkItemNameText = (TextView)itemView.findViewById(R.id.tv_check_item_name);
			}
			return checkItemNameText;
		}
		
		public ImageView getEmptyImage() {
			if(this.emptyImage == null) {
				this.emptyImage = (ImageView)itemView.findViewById(R.id.iv_filter_empty);
			}
			return this.emptyImage;
		}
		
		public View getEmptyLayout() {
			if(this.emptyLayout == null) {
				this.emptyLayout = itemView.findViewById(R.id.lyt_filter_empty);
			}
			return this.emptyLayout;
		}
		
		public View getFilterHeaderLayout() {
			if(this.filterHeaderLayout == null) {
				this.filterHeaderLayout = itemView.findViewById(R.id.lyt_filter_header);
			}
			return this.filterHeaderLayout;
		}
		
		public TextView getCheckStatusText() {
			if(this.checkStatusText == null) {
				this.checkStatusText = (TextView)itemView.findViewById(R.id.tv_check_status);
			}
			return this.checkStatusText;
		}
		
		public TextView getCheckPartText() {
			if(this.checkPartText == null) {
				this.checkPartText = (TextView)itemView.findViewById(R.id.tv_check_part);
			}
			return this.checkPartText;
		}
		
		public TextView getCheckItemText() {
			if(this.checkItemText == null) {
				this.checkItemText = (TextView)itemView.findViewById(R.id.tv_check_item);
			}
			return this.checkItemText;
		}
		
		public View getRemarkView() {
			if(remarkView == null) {
				remarkView = itemView.findViewById(R.id.tv_problem_remark);
			}
			return remarkView;
		}
		
		public View getProblemStatusLayout() {
			if(problemStatusLayout == null) {
				problemStatusLayout = itemView.findViewById(R.id.lyt_check_problem_status);
			}
			return problemStatusLayout;
		}
		
		public LinearLayout getSelectorLayout() {
			if(this.selectorLayout == null) {
				this.selectorLayout = (LinearLayout)itemView.findViewById(R.id.lyt_selector);
			}
			return this.selectorLayout;
		}
		
		public View getLoadingView() {
			if(loadingView == null) {
				loadingView = itemView.findViewById(R.id.pb_housing_view_loading);
			}
			return loadingView;
		}
		
		public LinearLayout getHousingLayout() {
			if(this.housingLayout == null) {
				this.housingLayout = (LinearLayout)itemView.findViewById(R.id.lyt_housing_view);
			}
			return this.housingLayout;
		}
		
		public View getAddProblemView() {
			if(this.addProblemView == null) {
				this.addProblemView = itemView.findViewById(R.id.tv_add_problem);
			}
			return this.addProblemView;
		}
		
		public GridView getImageGrid() {
			if(this.imageGrid == null) {
				this.imageGrid = (GridView)itemView.findViewById(R.id.gv_img_id);
			}
			return this.imageGrid;
		}
		
		public View getRemadeButton() {
			if (this.remadeButton == null) {
				this.remadeButton = itemView.findViewById(R.id.btn_remade1);
			}
			return this.remadeButton;
		}

		public View getStatus0Button() {
			if (status0Button == null) {
				status0Button = itemView.findViewById(R.id.btn_status0);
			}
			return status0Button;
		}
		
		public View getStatus1Button() {
			if (status1Button == null) {
				status1Button = itemView.findViewById(R.id.btn_status1);
			}
			return status1Button;
		}

		public View getStatus2Button() {
			if (status2Button == null) {
				status2Button = itemView.findViewById(R.id.btn_status2);
			}
			return status2Button;
		}
		
		public View getStatus10Button() {
			if (status10Button == null) {
				status10Button = itemView.findViewById(R.id.btn_status10);
			}
			return status10Button;
		}

		public View getStatus9Button() {
			if (status9Button == null) {
				status9Button = itemView.findViewById(R.id.btn_status9);
			}
			return status9Button;
		}
		
		public View getStatusMinus1Button() {
			if (statusMinus1Button == null) {
				statusMinus1Button = itemView.findViewById(R.id.btn_status_1);
			}
			return statusMinus1Button;
		}
	}
	
	/**
	 * Shows the loading view, then a worker thread posts a message that handleMessage acts on
	 * after hiding the loading view. The Handler is built without a Looper argument, so this
	 * method must run on a thread that has one, normally the main thread. As written, the thread
	 * always sends what 0, which takes the local-store path.
	 */
	public final void loadRoomDataAsync(final ProblemViewHolder holder,
			final String checkBatchID,
			final String checkBuildingID,
			final String buildingID, 
			final String roomID, 
			final String type) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				holder.getLoadingView().setVisibility(View.GONE);
				StateHolder stateHolder = new StateHolder();
				
				//2：保存并显示返回的户型数据；0：从本地数据库加载
				switch (msg.what) {
					// The payload must be a StateHolder that holds a CheckRoomModelEntity. The
					// view is drawn before storage is touched. Then the model, the images and, per
					// image, the parts are each deleted and saved again, so the store keeps only
					// this latest copy for the room.
					case 2: {
						stateHolder = (StateHolder)msg.obj;
						CheckRoomModelEntity roomModel = (CheckRoomModelEntity)stateHolder.payload;
						updateRoomModelView(holder, roomModel);
						
						deleteRoomModel(checkBatchID,roomID,type);
						saveRoomModel(checkBatchID,checkBuildingID,roomID,type,roomModel);
						
						deleteRoomImages(checkBatchID,roomID,type);
						saveRoomImages(checkBatchID,roomID,type,roomModel.roomModelImage);
						
						break;
					}
				    case 0:
				    	// Falls back to the locally stored copy and passes the network-error text
				    	// along as msg.
				    	fetchRoomData(holder,checkBatchID,checkBuildingID,buildingID,roomID,type,activity.getString(R.string.net_error_hint));
					    break;
				}
			}

			// Stamps the device identifiers and room keys onto the model. userId holds the
			// customer id, and buildingID comes from the enclosing call.
			private void saveRoomModel(final String checkBatchID,
					final String checkBuildingID,
					final String roomId, 
					final String type, 
					CheckRoomModelEntity roomModel) {
				roomModel.ecId = DeviceInfoUtils.getEcId(activity);
				roomModel.userId = DeviceInfoUtils.getCustomerId(activity);
				roomModel.projectId = DeviceInfoUtils.getProjectId(activity);
				
				roomModel.checkBatchID = checkBatchID;
				roomModel.checkBuildingId = checkBuildingID;
				roomModel.buildingId = buildingID;
				roomModel.roomId = roomId;
				roomModel.type = type;
				// Type follows a double underscore: batch B1, building G2, room R3 and type 2 give
				// "B1_G2_R3__2".
				roomModel._id = checkBatchID + "_" + buildingID + "_" + roomId + "__" + type;
				new CheckRoomModelDao().saveRoom(roomModel);
			}

			// checkBuildingID and buildingID come from the enclosing call. A null image list
			// throws at the loop. All images are saved together by one saveAll after the loop.
			private void saveRoomImages(final String checkBatchID, 
					final String roomId, 
					final String type, 
					ArrayList<RoomModelImageEntity> roomModelImages) {
				ArrayList<RoomModelImageEntity> newRoomModelImages = new ArrayList<RoomModelImageEntity>();
				for(RoomModelImageEntity roomModelImage : roomModelImages) {
					roomModelImage.ecId = DeviceInfoUtils.getEcId(activity);
					roomModelImage.userId = DeviceInfoUtils.getCustomerId(activity);
					roomModelImage.projectId = DeviceInfoUtils.getProjectId(activity);
					roomModelImage.checkBatchID = checkBatchID;
					roomModelImage.checkBuildingId = checkBuildingID;
					roomModelImage.buildingId = buildingID;
					roomModelImage.roomId = roomId;
					roomModelImage.type = type;
					// The current time is used, so images stamped within the same millisecond
					// share an _index.
					roomModelImage._index = System.currentTimeMillis();
					// Example: image id I5 with the keys above gives "B1_G2_R3_I5_2".
					roomModelImage._id = checkBatchID+"_"+buildingID+"_"+roomId + "_" + roomModelImage.id+ "_"+type;
					newRoomModelImages.add(roomModelImage);
					
					// Each image's parts are replaced inside the loop, before any image itself is
					// saved.
					deleteRoomParts(checkBatchID,roomId,roomModelImage.id,type);
					saveRoomParts(checkBatchID,roomId,roomModelImage.id,roomModelImage.roomPartList,type);
				}
				new RoomModelImageDao().saveAll(newRoomModelImages);
			}
			
			private void saveRoomParts(final String checkBatchID, 
					final String roomId, 
					final String roomModelImageId,
					ArrayList<CheckPartEntity> roomParts,
					final String type) {
				ArrayList<CheckPartEntity> newRoomParts = new ArrayList<CheckPartEntity>();
				for(CheckPartEntity roomPart : roomParts) {
					roomPart.ecId = DeviceInfoUtils.getEcId(activity);
					roomPart.userId = DeviceInfoUtils.getCustomerId(activity);
					roomPart.projectId = DeviceInfoUtils.getProjectId(activity);
					roomPart.checkBatchID = checkBatchID;
					roomPart.checkBuildingId = checkBuildingID;
					roomPart.buildingId = buildingID;
					roomPart.roomId = roomId;
					roomPart.roomModelImageID = roomModelImageId;
					roomPart.type = type;
					// Adds the image id, checkPartID and part id: checkPartID P7 and part id 9
					// give "B1_G2_R3_I5_P7_9_2". A null roomParts throws at the loop.
					roomPart._id = checkBatchID+"_"+buildingID+"_"+roomId+"_"+roomModelImageId+"_"+roomPart.checkPartID + "_" + roomPart.id+ "_"+type;
					newRoomParts.add(roomPart);
				}
				new CheckPartDao().saveAll(newRoomParts);
			}
			
			// Part deletion is scoped to one image. Like the other deletes, it keys on batch,
			// room, customer, project and type, but not on building or ec id.
			private void deleteRoomParts(String checkBatchID, String roomId, String roomModelImageId,String type) {
				new CheckPartDao().deleteByBatchAndRoom(checkBatchID, roomId, roomModelImageId, DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity),type);
			}
			
			private void deleteRoomImages(String checkBatchID, String roomId,String type) {
				new RoomModelImageDao().deleteByBatch(checkBatchID, roomId, DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity),type);
			}
			
			private void deleteRoomModel(String checkBatchID, String roomId,String type) {
				new CheckRoomModelDao().deleteByKey(checkBatchID, roomId, DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity),type);
			}
		};

		// Shown before the thread starts; handleMessage hides it for every message, whatever its
		// what value.
		holder.getLoadingView().setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				Message msg = new Message();
				// The try wraps only an assignment, and the message is sent in every case.
				try {
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Rebuilds the room model from the local store. It loads the images for this batch, room and
	 * type, then each image's parts by building, room and image id, then the model itself. The
	 * model receives the images and is drawn through updateRoomModelView. companyID holds the
	 * customer id and userID the user name.
	 */
	public final void fetchRoomData(final ProblemViewHolder holder,
			final String checkBatchID,
			String checkBuildingID,
			String buildingID,
			String roomID,
			String type,
			String msg) {
		final String ecID = DeviceInfoUtils.getEcId(activity);
		final String companyID = DeviceInfoUtils.getCustomerId(activity);
		final String userID = DeviceInfoUtils.getUserName(activity);
		final String projectID = DeviceInfoUtils.getProjectId(activity);
		
		ArrayList<RoomModelImageEntity> roomModels = new RoomModelImageDao().queryImages(checkBatchID,
				roomID,
				ecID, 
				companyID, 
				userID, 
				projectID,
				type);
		// A null query result becomes an empty list, so the part loop runs safely and the model's
		// image list is non-null.
		if(roomModels == null) {
			roomModels = new ArrayList<RoomModelImageEntity>();
		}
		
		for(RoomModelImageEntity room : roomModels) {
			room.roomPartList = new CheckPartDao().listByBatchBuildingRoom(checkBatchID, buildingID, roomID, room.id, ecID, companyID, userID, projectID,type);
		}
		
		CheckRoomModelDao roomModelDao = new CheckRoomModelDao();
		// findOne's result is dereferenced directly, so a stored model for this batch, room and
		// type must exist when this runs.
		CheckRoomModelEntity roomModelEntity = roomModelDao.findOne(checkBatchID, roomID, ecID, companyID, userID, projectID,type);
		roomModelEntity.roomModelImage = roomModels;
		updateRoomModelView(holder, roomModelEntity);
	}
	
	/**
	 * Opens the add-problem screen with request code 24. It passes the tapped part, an empty item,
	 * the adapter's room keys, and the image's ids and names. The key strings, such as
	 * "checkBatchId" and "buildUnitID", must match what the receiving screen reads.
	 */
	public void openAddProblem(RoomModelImageEntity roomModelImage,CheckPartEntity roomPart) {
		Intent intent = new Intent();
		intent.setClass(this.activity, AddCheckProblemActivity.class);
		intent.putExtra("CheckPartEntity", roomPart);
		intent.putExtra("CheckItemEntity", new CheckItemEntity());
		intent.putExtra("status", status);
		intent.putExtra("checkBatchId", checkBatchId);
		intent.putExtra("roomId", roomId);
		intent.putExtra("buildUnitID", buildUnitId);
		intent.putExtra("type", type);
		intent.putExtra("checkBuildingId", checkBuildingId);
		intent.putExtra("buildingId", buildingId);
		intent.putExtra("roomModelImageID", roomModelImage.id);
		intent.putExtra("roomModelImageName", roomModelImage.name);
		intent.putExtra("roomModelId", roomModelImage.roomModelId);
		intent.putExtra("roomModelName", roomModelImage.roomModelName);
		intent.putExtra("roomName", roomName);
		activity.startActivityForResult(intent, 24);
	}
	
	/**
	 * Uses request code 39. Here the batch key is spelled "checkBatchID", unlike "checkBatchId" in
	 * openAddProblem.
	 */
	public void openFilterActivity() {
		Intent intent = new Intent();
		intent.setClass(this.activity, CheckRoomProblemFilterActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("checkBatchID", checkBatchId);
		intent.putExtra("checkBuildingId", checkBuildingId);
		intent.putExtra("buildingId", buildingId);
		intent.putExtra("roomId", roomId);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, 39);
	}
	
	/**
	 * Rows with an empty id get a toast and no navigation. Otherwise the room id and name come
	 * from the CheckRoomEntity the host activity was started with, not from roomId and roomName.
	 * That extra must be present, or the room lines throw. Like openAddProblem, it uses request
	 * code 24.
	 */
	public final void openProblemDetail(final CheckProblemDetailEntity problem)
	{
		if(MaxLengthWatcher.isEmptyValue(problem.id)){
			Toast.makeText(activity,activity.getString(R.string.check_problem_remark_can_not_onclick_hint),Toast.LENGTH_SHORT).show();
			return;
		}
		
		CheckRoomEntity roomEntity = (CheckRoomEntity)activity.getIntent().getSerializableExtra("CheckRoomEntity");
		Intent intent = new Intent();
		intent.setClass(this.activity, CheckProblemDetailActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("checkBatchID", checkBatchId);
		intent.putExtra("checkBuildingId", checkBuildingId);
		intent.putExtra("buildingId", buildingId);
		intent.putExtra("roomId", roomEntity.id);
		intent.putExtra("roomName", roomEntity.roomName);
		intent.putExtra("buildUnitID", buildUnitId);
		intent.putExtra("type",type);
		intent.putExtra("CheckProblemDetailEntity", problem);
		intent.putExtra("CheckRoomEntity", roomEntity);
		activity.startActivityForResult(intent, 24);
	}
}
