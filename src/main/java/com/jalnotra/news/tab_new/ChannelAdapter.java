/*
 * Backs a RecyclerView grid that edits two channel lists, the user's channels and the others, laid
 * out as one flat list: a first header, the user's channels, a second header, then the other
 * channels. In edit mode a tap moves an item between the two lists. The lists change first and the
 * adapter is notified after, while a bitmap copy of the tapped cell slides to its new place over
 * the grid. An ItemTouchHelper drags the user's channels, and the reorders it reports come back
 * through onItemMoved. editMode is the shared state: the header button and a long press set it,
 * and binding, the touch listeners and the icon loops read it.
 */
package com.jalnotra.news.tab_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.list.ActionListener;
import com.jalnotra.news.list.SizeListener;
import com.jalnotra.news.model.ChannelItem;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements SizeListener {

    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;
    private List<ChannelItem> myChannels;
    private List<ChannelItem> otherChannels;
    /**
     * True while editing: the header reads finish, enabled edit icons show, taps move items
     * between lists, and a held touch starts a drag.
     */
    private boolean editMode;
    private OnChannelActionListener editListener;

    /**
     * Time of the last ACTION_DOWN on a user's channel in edit mode; the touch listener compares
     * against it to wait 100 ms before dragging, and resets it to 0 on up or cancel.
     */
    private long lastTouchTime;
    /**
     * Posts the delayed notify of moveToMyChannelsDelayed; pendingMove keeps that runnable so a
     * later move can cancel it and run it early.
     */
    private Handler handler = new Handler();
    // The notify moveToMyChannelsDelayed has posted and not yet run, or null.
    private Runnable pendingMove;

    public ChannelAdapter(Context context,ItemTouchHelper itemTouchHelper,
                          List<ChannelItem> my,List<ChannelItem> other) {
        inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;
        // Both lists are kept by reference, so every move below edits the caller's lists, and the
        // two getters return these same objects.
        this.myChannels = my;
        this.otherChannels = other;
    }

    public List<ChannelItem> getMyChannels() {
        return myChannels;
    }

    public List<ChannelItem> getOtherChannels() {
        return otherChannels;
    }

    /**
     * Maps a position to one of four row kinds: 0 is the first header, 1 is a user's channel at
     * 1..my.size(), 2 is the second header at my.size()+1, and 3 is anything after. With 3 user
     * channels, 0 is the header, 1-3 are mine, 4 is the header and 5 onward are the others.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0) {//我的标题栏
            return 0;
        }else if (position==myChannels.size()+1){//其他新闻的的标题栏
            return 2;
        }else if (position>0&&position<myChannels.size()+1) {
            return 1;
        }else  {
            return 3;
        }
    }

    /**
     * Listeners are attached once per holder here rather than in binding, and they read the
     * holder's adapter position when the event fires, so they stay correct after moves. They cast
     * parent to RecyclerView, and the animated moves cast its layout manager to GridLayoutManager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                 View header = inflater.inflate(R.layout.item_channel_my_header,parent,false);
                 HeaderHolder myHeader = new HeaderHolder(header);
                 holder = myHeader;
                 myHeader.editButton.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        // The button toggles edit mode; only the finish branch reports
                        // onEditFinished, and only if a listener is set.
                        if (!editMode){
                            enterEditMode((RecyclerView) parent);

                            myHeader.editButton.setText(R.string.finish);

                        }else {
                            exitEditMode((RecyclerView) parent);

                            myHeader.editButton.setText(R.string.edit);

                            if (editListener!=null){
                                editListener.onEditFinished();
                            }
                        }
                     }
                 });
                break;
            case 1:
                View my = inflater.inflate(R.layout.item_channel_my,parent,false);
                MyChannelHolder myChannelHolder = new MyChannelHolder(my);
                holder = myChannelHolder;
                myChannelHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = myChannelHolder.getAdapterPosition();
                        // In edit mode a tap moves the channel to the head of the other list. The
                        // move is animated only if the first other channel's view, at position
                        // my.size()+2, is attached, since the landing point comes from on-screen
                        // views; otherwise the lists just change.
                        if (editMode){
                            RecyclerView rv = (RecyclerView) parent;
                            View moveTargetView = rv.getLayoutManager()
                                    .findViewByPosition(myChannels.size() + 2);
                            View itemView = rv.getLayoutManager().findViewByPosition(adapterPosition);

                          /*
                            填充数量不够，造成的动画异常，如果我的的分类可以填充满一行，则我的分类所占行为最后一行；

                            如果不是，则移动至其他栏目首列，做动画
                            如下分类属于未填满，则做动画至其他分类首列
                            例：
                                1  2  3  4
                                5  6
                                其他新闻

                            如下：未填充满一行，移动做动画至其他栏目的头视图，不用移动动画
                             1  2
                             3
                             其他新闻
                         */
                            if (rv.indexOfChild(moveTargetView)>=0){

                                int spanCount = ((GridLayoutManager) rv.getLayoutManager())
                                        .getSpanCount();

                                int L,T;
                                //移动到我的新闻最后一个View
                                if ((myChannels.size() - 1) % spanCount == 0){
                                    View lastMyView = rv.getLayoutManager()
                                            .findViewByPosition(myChannels.size() + 2-1);
                                    L = lastMyView.getLeft();
                                    T = lastMyView.getTop();
                                }else{
                                    L = moveTargetView.getLeft();
                                    T = moveTargetView.getTop();
                                }

                                // The target was read before the lists change; the animation
                                // starts from the tapped cell's bounds as they are now.
                                moveToOtherChannels(myChannelHolder);
                                animateItemDrop(rv,itemView,L,T);

                            }else {
                                 moveToOtherChannels(myChannelHolder);
                            }


                        }else {
                            //在非编辑模式点击进入对应的新闻模式
                            editListener.onChannelClick(v,adapterPosition-1);
                        }


                    }
                });
                myChannelHolder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press enters edit mode if needed and always starts a drag. The
                        // header text is set here only when child 0 is the position-0 header, that
                        // is, when it is on screen; otherwise onBindViewHolder sets it when the
                        // header is bound. Returning true consumes the press.
                        if (!editMode){
                            RecyclerView rv = (RecyclerView) parent;
                            enterEditMode(rv);
                            View headerView = rv.getChildAt(0);
                            if (headerView==rv.getLayoutManager().findViewByPosition(0)){
                                TextView button = (TextView)headerView.findViewById(R.id.tv_btn_edit);
                                button.setText(R.string.finish);
                            }
                        }
                        itemTouchHelper.startDrag(myChannelHolder);
                        return true;
                    }
                });
                //当前为了让Item响应ItemTouch事件，设置了OnLongClick,OnTouch
                myChannelHolder.titleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only in edit mode: a move that comes more than 100 ms after the down
                        // starts a drag without a long press. Returning false passes the event on
                        // to the view's own handling, so clicks and long clicks still fire.
                        if (editMode){
                        switch (MotionEventCompat.getActionMasked(event)){
                            case MotionEvent.ACTION_DOWN:
                                lastTouchTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                //按下超过100毫秒后移动时开始拖动
                                if (System.currentTimeMillis() - lastTouchTime > 100) {
                                    itemTouchHelper
                                            .startDrag(myChannelHolder);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                lastTouchTime = 0L;
                                break;
                        }
                        }
                        return false;
                    }
                });
                break;
            case 2:
                View otherHeader = inflater.inflate(R.layout.item_channel_other_header,parent,false);
                // The second header has no behavior, so a plain anonymous holder wraps it.
                holder = new RecyclerView.ViewHolder(otherHeader) {
                };
                break;
            case 3:
                View otherView = inflater.inflate(R.layout.item_channel_other,parent,false);
                OtherChannelHolder otherChannelHolder = new OtherChannelHolder(otherView);
                holder = otherChannelHolder;
                otherChannelHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on other channels act only in edit mode, where the channel moves to
                        // the end of the user's list.
                        if (editMode){
                            RecyclerView rv = (RecyclerView) parent;
                            RecyclerView.LayoutManager lm = rv.getLayoutManager();
                            int adapterPosition = otherChannelHolder.getAdapterPosition();
                            View itemView = lm.findViewByPosition(adapterPosition);
                            // endView is the last user channel, at position my.size(); the move is
                            // animated only when that view is attached.
                            View endView = lm.findViewByPosition(myChannels.size()-1+1);

                            if (rv.indexOfChild(endView)>=0){

                                /*
                                  这里还是处理视图不满，添加了item--status=加上header
                                  需求：移动至其他新闻的分类的首列，or  我的新闻末尾

                                  1  完全可以填充满一行，则首列在下一行，如果不是，则在最后一列view的相邻右侧
                                  2  和以上类似，最后一行行尾，最后一行是一个孤独的，则在上一行的最后一列


                                  需要考虑情况：第二次添加时可能有一屏，刚出现的时候未填满一屏，最后一个view==>0+2-1,可能该位置未在显示在屏幕
                                      1  2  3  4
                                      5
                                      ----------
                                      其他新闻
                                 */

                                int target = endView.getLeft();
                                int L,T;
                                // itemCount is my.size()+1, the second header's position. When
                                // my.size() is a multiple of spanCount, the user's rows are full
                                // and the landing point is that header's left and top. Otherwise
                                // it is the cell just right of the last user channel. Example with
                                // 4 columns: 8 user channels lands on the header, 6 lands right of
                                // position 6.
                                int itemCount = myChannels.size()-1+2;
                                int spanCount = ((GridLayoutManager) lm).getSpanCount();

                                if ((itemCount-1) % spanCount == 0){
                                    //移动到其他新闻的第一列
                                    View toFirstView = lm.findViewByPosition(itemCount);
                                    L = toFirstView.getLeft();
                                    T = toFirstView.getTop();

                                }else {
                                    //移动到我的新闻最后
                                    L = target+endView.getWidth();
                                    T = endView.getTop();

                                    // This extra adjustment applies when the last item is visible
                                    // and the last other channel sits alone in its row, so
                                    // removing it drops a row. Example with 4 columns, 6 user and
                                    // 9 other channels: 17 - 1 - 6 - 2 = 8, and 8 % 4 == 0.
                                    if (((GridLayoutManager) lm).findLastVisibleItemPosition()
                                            == getItemCount() -1){
                                        //其他新闻最后一屏

                                        if ((getItemCount() - 1 - myChannels.size()-2) % spanCount ==0 ){
                                            //最后一行要移动至其他新闻的第一列
                                            if (((GridLayoutManager) lm).findFirstVisibleItemPosition() == 0){//处于第一屏
                                                // On the first screen with item 0 partly cut off,
                                                // the first child's top and the top padding are
                                                // subtracted from T; off the first screen, T gains
                                                // one row, the height of endView.
                                                if (((GridLayoutManager) lm)
                                                        .findFirstCompletelyVisibleItemPosition() != 0 ){

                                                    /**
                                                     *rv.getChildAt(0).getTop():+---->-----表示和父布局RecyclerView具有间距
                                                     * +-----------------------+
                                                     |      |              |         |
                                                     |    ->| item  0   | item 1|
                                                     |      |              |         |
                                                     |-----------------------|
                                                     |      |              |         |
                                                     |      | item 2    |item 3 |
                                                     |      |              |         |
                                                     +-----------------------+

                                                     如上图当处于第一屏的时候需要添加top值
                                                     */
                                                    T = T - rv.getChildAt(0).getTop() - rv.getPaddingTop();
                                                }

                                            }else{
                                                //不在第一屏
                                                T += endView.getHeight();
                                            }

                                        }
                                    }else {
                                        System.out.println("current--No");
                                    }
                                }

                                // The notify is delayed by 360 ms, the animation's length, only
                                // when the tapped cell is the last visible position, is not in the
                                // first column of the other grid, and the user's last row is not
                                // full. Every other case notifies at once.
                                if (adapterPosition==((GridLayoutManager) lm).findLastVisibleItemPosition()
                                        &&( (adapterPosition -myChannels.size()-2) % spanCount != 0)
                                        && (itemCount-1) % spanCount != 0){
                                    moveToMyChannelsDelayed(otherChannelHolder);
                                }else {
                                    moveToMyChannels(otherChannelHolder);
                                }
                                animateItemDrop(rv,itemView,L,T);

                            }else {
                                 moveToMyChannels(otherChannelHolder);
                            }
                        }

                    }
                });
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder kind finds its list index by subtracting the rows before it: one header for
        // the user's channels, and two headers plus the user's count for the others. Example with
        // 4 user channels: position 3 is myChannels[2] and position 7 is otherChannels[1].
        if (holder instanceof MyChannelHolder){
            MyChannelHolder myHolder = (MyChannelHolder) holder;
            ChannelItem channelItem = myChannels.get(position - 1);
            myHolder.titleView.setText(channelItem.getName());
            // The editIcon's enabled flag marks editable channels for enterEditMode and
            // exitEditMode, which only toggle enabled icons. A disabled titleView gets no clicks,
            // long clicks or touch-listener calls, so channels that are not editable can't be
            // moved or dragged.
            if (channelItem.isEditable()) {
                myHolder.titleView.setEnabled(true);
                // 识图相应点击事件
                myHolder.editIcon.setEnabled(true);
                if (editMode){
                    myHolder.editIcon.setVisibility(View.VISIBLE);
                }else {
                    myHolder.editIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                myHolder.titleView.setEnabled(false);
                myHolder.editIcon.setEnabled(false);
                myHolder.editIcon.setVisibility(View.INVISIBLE);
            }

        }else if (holder instanceof OtherChannelHolder){
            OtherChannelHolder otherHolder = (OtherChannelHolder) holder;
            ChannelItem channelItem = otherChannels.get(position - 2 - myChannels.size());
            otherHolder.titleView.setText(channelItem.getName());
        }else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The header takes its text from editMode on each bind, so a header rebound after
            // scrolling matches the current mode.
            if (editMode){
                headerHolder.editButton.setText(R.string.finish);
            }else {
                headerHolder.editButton.setText(R.string.edit);
            }


        }

    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers.
        return myChannels.size()+otherChannels.size()+2;
    }

    /**
     * 设置Item被移动到目标位置的动画
     */
    private void animateItemDrop(final  RecyclerView rv,View startView,float targetL,float targetT){

        // The copy is added to the RecyclerView's parent so it can draw over the grid;
        // createDragImage gives it FrameLayout params.
        final ViewGroup parent = (ViewGroup) rv.getParent();
        final ImageView dragImage = createDragImage(parent,rv,startView);

        // Deltas run from the start view's left and top to the target. The real view stays hidden
        // while the copy moves, and it is shown again after the copy is removed at the end.
        TranslateAnimation  animation = createTranslateAnimation(
                targetL - startView.getLeft(), targetT - startView.getTop());
        startView.setVisibility(View.INVISIBLE);

        dragImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(dragImage);
                if (startView.getVisibility() == View.INVISIBLE){
                    startView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 创建移动还有剩余距离的动画
     */
    private TranslateAnimation createTranslateAnimation(float L, float T) {
        // Starts at the view's own place and ends at the absolute offset (L, T) from it. 360 ms
        // matches the delay in moveToMyChannelsDelayed, and fillAfter holds the copy at the end
        // until it is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, L,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, T);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    class HeaderHolder extends RecyclerView.ViewHolder{

        private TextView editButton;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The button of the first header, which switches between edit and finish.
            editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
        }


    }

    /**
     * 我的新闻Holder类
     */
    class MyChannelHolder extends RecyclerView.ViewHolder implements  ActionListener{

      private TextView titleView;
      private ImageView editIcon;
      public MyChannelHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        /**
         * ActionListener drag hooks: the title darkens while dragged and gets its normal
         * background back afterward.
         */
        @Override
        public void onDragStarted() {
            titleView.setBackgroundResource(R.color.app_deep_text);
        }

        @Override
        public void onDragEnded() {
            titleView.setBackgroundResource(R.color.viewBackground);
        }
    }

    /**
     *其他新闻的Holder类
     */
    class OtherChannelHolder extends RecyclerView.ViewHolder{

        private TextView titleView;

        public OtherChannelHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
        }


    }

    /**
     * Only attached children change here; rows bound later pick up the mode in onBindViewHolder.
     * Rows without img_edit, such as headers and other channels, are skipped, and the disabled
     * icons of non-editable channels stay hidden.
     */
    private void enterEditMode(RecyclerView rv) {
        editMode = true;
        int count = rv.getChildCount();
        for (int x = 0; x<count; x++){
            View itemView = rv.getChildAt(x);
            ImageView editIcon =(ImageView) itemView.findViewById(R.id.img_edit);
            if (editIcon!=null){
                if (editIcon.isEnabled()){
                    editIcon.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Mirror of enterEditMode: hides the enabled edit icons of attached rows.
     */
    private void exitEditMode(RecyclerView rv) {
        editMode = false;
        int count = rv.getChildCount();
        /*
        对我的新闻这一组的View设置移动状态为离开编辑模式
         */
        for (int x= 0;x<count;x++){
            View itemView = rv.getChildAt(x);
            ImageView editIcon =(ImageView) itemView.findViewById(R.id.img_edit);
            if (editIcon!=null){
                if (editIcon.isEnabled()){
                    editIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Callbacks to the host: onChannelClick gets the index in myChannels, and onEditFinished runs
     * when the finish button leaves edit mode.
     */
    public interface  OnChannelActionListener{
        void onChannelClick(View v,int position);

        void onEditFinished();
    }

    /**
     * Any delayed notify runs first so the holder's position matches the lists. The channel goes
     * to the front of otherChannels, and the notify targets my.size()+2 taken after the removal,
     * the first other slot. Example: 5 user channels and a tap at position 3 removes index 2,
     * leaves 4, and moves the row from 3 to 6.
     */
    private void moveToOtherChannels(MyChannelHolder myHolder) {
        notifyPendingMove();
        int adapterPosition = myHolder.getAdapterPosition();
          int index = adapterPosition - 1;
          if (index <= myChannels.size()-1) {
                ChannelItem moved = myChannels.get(index);
                myChannels.remove(index);
                otherChannels.add(0,moved);
                int newPosition = myChannels.size() + 2;
           notifyItemMoved(adapterPosition,newPosition);
        }

    }

    /**
     * The channel was appended to myChannels, so its new position is the new myChannels.size(),
     * the last user slot. Example: 4 user channels and a tap at position 7 move other index 1,
     * leaving 5 user channels, so the row moves from 7 to 5.
     */
    private void moveToMyChannels(OtherChannelHolder otherChannelHolder) {
        int adapterPosition = moveOtherItemToMy(otherChannelHolder);
        if (adapterPosition != -1) {
            int newPosition = myChannels.size() - 1 + 1;
            notifyItemMoved(adapterPosition, newPosition);
        }
    }

    /**
     * The lists change at once but the adapter hears 360 ms later. The target comes from
     * myChannels.size() at run time, and notifyPendingMove runs this early before any other move,
     * so that size still equals the one at posting.
     */
    private void moveToMyChannelsDelayed(OtherChannelHolder otherChannelHolder){
        //延迟通知移动，与动画时长一致
        final int adapterPosition = moveOtherItemToMy(otherChannelHolder);
        if (adapterPosition != -1){
            handler.postDelayed(pendingMove = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so that after notifyPendingMove calls run directly, a later
                    // flush finds nothing to run.
                    pendingMove = null;
                    notifyItemMoved(adapterPosition, myChannels.size() - 1 + 1);
                }
            },360);
        }
    }

    /**
     * Runs a pending delayed notify at once, so holder positions match the lists before the next
     * move reads them.
     */
    private void notifyPendingMove() {
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
            pendingMove.run();
        }
    }

    /**
     * Returns the tapped adapter position, or -1 when its index is past the end of otherChannels.
     * On success the channel moves to the end of myChannels; both lists change here, before any
     * notify.
     */
    private int moveOtherItemToMy(OtherChannelHolder otherHolder) {
        notifyPendingMove();
        int adapterPosition = otherHolder.getAdapterPosition();
        int index = adapterPosition - myChannels.size() - 2;
        if (index > otherChannels.size() - 1) {//根本不存在改对象
            adapterPosition = -1;
        }else {
            ChannelItem moved = otherChannels.get(index);
            otherChannels.remove(index);
            myChannels.add(moved);
        }
        return  adapterPosition;
    }

    private ImageView createDragImage(ViewGroup parent,RecyclerView rv, View itemView) {
        // The old cache is dropped and caching switched on so getDrawingCache renders the view's
        // current look; caching is switched off again once the bitmap is made.
        itemView.destroyDrawingCache();//因为明显使用到了它缓存--
        itemView.setDrawingCacheEnabled(true);
        ImageView iv = new ImageView(rv.getContext());
        Bitmap b = Bitmap.createBitmap(itemView.getDrawingCache());
        iv.setImageBitmap(b);
        itemView.setDrawingCacheEnabled(false);

        int[] loc = new int[2];
        itemView.getLocationOnScreen(loc);//这里获取到的指在xy轴的，即left,top。然而可能由于偏移，导致位置异常
        int[] rvLoc = new int[2];
        rv.getLocationOnScreen(rvLoc);//RecyclerView在屏幕上的位置
        //为啥top需要做调整？有偏移量，在父布局外部。
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                b.getWidth(), b.getHeight());
        // The left margin is the view's screen x, and the top margin is the view's screen y minus
        // the RecyclerView's. Example: a view at screen y 500 in a RecyclerView at 300 gets a top
        // margin of 200.
        lp.setMargins(loc[0], loc[1] - rvLoc[1], 0, 0);// 这里坐标调整了
        parent.addView(iv, lp);
        return iv;
    }

    /**
     * Called with the adapter positions of two user channels; subtracting 1 for the header gives
     * list indexes. Remove-then-insert works both ways: from 2 to 4 takes index 1 out and puts it
     * at index 3, shifting the two between up by one.
     */
    @Override
    public void onItemMoved(int from, int to) {
        ChannelItem moved = myChannels.get(from - 1);
        myChannels.remove(from - 1);
        myChannels.add(to -1,moved);
        notifyItemMoved(from,to);
    }

    /**
     * Must be set before any tap outside edit mode, since that path calls onChannelClick directly.
     */
    public void setEditListener(OnChannelActionListener listener){
        editListener = listener;
    }



}
