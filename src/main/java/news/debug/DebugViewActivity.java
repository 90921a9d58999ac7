/*
 * Debug screen that, on creation, empties the image cache directory, labels a text view with a
 * release publish status and wires one button to open the document detail screen for a fixed
 * content id. The detail screen gets a NewsItem under the "detail.data" extra key, so that key has
 * to match what the detail activity reads. Every touch passing through the activity sets a flag
 * before normal dispatch. Static HTML strings, share target pairs, a share file name and a delay
 * value sit alongside as class-level values.
 */
package news.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.BaseActivity;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.util.FileCacheUtil;

import java.io.IOException;

    /**
     * Extends the app's base activity, which provides the getActivityContext used when building
     * the detail intent.
     */
    public class DebugViewActivity extends BaseActivity {

        /**
         * Public and not final, so any class can read or reassign it.
         */
        public static String shareFileName = "share.png";

        /**
         * Delay in milliseconds: 3000 means three seconds.
         */
        private static int delayMillis = 3000;

        /**
         * HTML fragment wrapped in one div: text paragraphs, bold subheadings, two remote images
         * with alt text and an image caption paragraph.
         */
        static String articleHtml = "<div><p>长安街知事 北面<br></p><p>据俄罗斯卫星网报道，俄罗斯总统普京在与土耳其总统埃尔多安会晤后的新闻发布会上称，类似“诺维乔克”的毒剂可以在全世界20个国家生产，不止俄罗斯一家。此前，英国军方负责人表示，尚不能确定导致斯克里帕尔父女中毒的神经性毒剂的来源。俄罗斯国防部更指称：根据美国国家标准局图书馆1998年公布的文件显示，美国曾经研制出“诺维乔克”毒剂。</p><p><strong>普京：希望参与英国调查</strong></p><p>普京透露，根据国际专家的数据，大约在全世界20个国家能生产类似的神经麻痹毒剂。他说，俄罗斯调查委员会会对斯克里帕尔在英国中毒案件进行彻查。</p><p>普京表示：“我们有意进行全面调查。我们希望被允许对此案进行调查，因为案情涉及俄罗斯联邦公民，我们也希望获得相关资料。大家知道，俄罗斯联邦调查委员会已经进行了刑事立案。案件当然会被调查。”</p><p><img src=\"https://p3.pstatp.com/large/pgc-image/15228105647783517237858\"    alt=\"双面间谍事件再起波澜，美英自导自演苦肉计？\" ></p><p>此前，英国波顿道恩军事实验室负责人表示，尚不能确定导致斯科里帕利父女中毒的神经性毒剂的来源。这位负责人说，采集到的有毒物质样本被证明与“诺维乔克”神经毒剂属于同类物质。</p><p>3月4日，前俄英双重间谍谢尔盖∙斯克里帕尔及其女儿尤利娅在英国索尔兹伯里被发现失去意识。英国政府认为，导致他们中毒的是А234毒剂，属于前苏联研制的“诺维乔克”类神经毒剂。英国指责俄罗斯与此事有关，俄罗斯对此坚决否认。英国首相梅3月14日宣布驱逐23名俄外交官。俄外交部3月17日以驱逐23名英国外交官作为回应。</p><p>3月26日，欧盟16个成员国、美国、加拿大、挪威、阿尔巴尼亚、乌克兰等多个国家决定因索尔兹伯里中毒事件驱逐俄外交官。美国不仅驱逐48名俄驻美外交人员和12名俄驻联合国工作人员，还宣布关闭俄罗斯驻西雅图总领事馆。俄罗斯亦采取相应措施予以回应。</p><p><strong>美1998年文件曝研发“诺维乔克A234”</strong></p><p>俄罗斯媒体报道，俄国防部科学中心化学和分析控制实验室主任勒巴利琴科表示，根据美国国家标准局图书馆1998年公布的文件显示，美国曾经研制出“诺维乔克”毒剂。他说，在1998年美国国家标准局出版的光谱数据库中，俄罗斯专家发现一种有机磷物质，这种（物质）具有很强的致命性。从该种物质命名来看，它明显就是毒剂“诺维乔克A234”。报道还称，该图书馆收录了约30万种化合物的光谱数据，并且不断补充。</p><p><img src=\"https://p3.pstatp.com/large/pgc-image/1522810573730e8f5c4b47e\"    alt=\"双面间谍事件再起波澜，美英自导自演苦肉计？\" ></p><p class=\"pgc-img-caption\">美国外交官卷铺盖走人</p><p>“这种物质由美国军方化学研究与发展中心工作人员录入数据库中，并且在下一版本中不断补充扩展，加入越来越多的物质，但它们到底被用于何处，我们无从得知。”勒巴利琴科称。另据俄罗斯驻英国大使馆消息，英国波顿道恩(PORTON DOWN)军事实验室已证实，该实验室内正在进行最新军用毒剂的研究和研制。俄驻英大使馆称，实验室负责人加里·艾特黑德并未否认存在化学武器库存，其中很有可能就包括“诺维乔克”A234。</p><p><strong>“诺维乔克”致命性超沙林5倍</strong></p><p>神经毒剂是有毒化学物质，可破坏人体神经系统正常传导功能，引发呕吐、呼吸急促、神经麻痹等症状，能迅速致人死亡。最具代表性的4种神经毒剂分别是沙林、VX、塔崩和梭曼。</p><p>而“诺维乔克”属于“军用级别”的超级毒剂。人吸入或接触后，会导致心跳变慢、呼吸受阻，进而窒息死亡，专家认为它的致命性是沙林、VX神经毒剂的5至10倍。专家透露，“诺维乔克”通常以两种毒性较低的化学品形式存储，混合后会产生较强毒性。它可以被制成超细粉末形态。容易下毒，但不容易被检测到。</p><p>英国雷丁大学药理学家加里·斯蒂芬说：“诺维乔克”非常复杂是军用级别毒剂，它比沙林VX更致命，也就是说更小的剂量就能致死。据介绍，诺维乔克”可以通过污染衣服进行下毒，很难被检测到。</p><p>不过，禁止化学武器组织也并不认为俄罗斯目前拥有“诺维乔克”神经毒剂以及其制造原料。</p></div>";
        /**
         * Full HTML document whose body sets a 15px font size and a colour inline, with line
         * breaks and a nested font tag.
         */
        static String promoHtml = "<html><body style='font-size:15px;color:#57AFFC'><p>18888元大礼包免费送给你<br />等等，还没完，还有<br /><font size='20px'><size>100元</size></font>返现，用不用随你</p></body></html>";
        /**
         * HTML fragment that mixes text paragraphs, runs of empty break paragraphs and img tags,
         * some of which have unquoted src attributes.
         */
        static String sampleContentHtml = "<p>dffdsfa</p><p><br></p><p>fdsfadf</p><p><br></p><p><br></p><p><br></p><p><br></p><p><img src=\"http://test-admin.example/news/newsfile/newsdoccontent/2018/4/Ip0P3hT9WZMCsa0oYQEQwCBps2E7gERS.gif\"></p><p><br></p><p><br></p><p><img src=\"http://test-admin.example/news/newsfile/newsdoccontent/2018/4/02e0bd89125be4b2deacd9114e874501539e93d0.png\"></p><p><img src=http://test-admin.example/news/newsfile/newsdoccontent/2018/4/1524207043957.jpg>ssssssssss</p><p><img src=http://test-admin.example/news/newsfile/newsdoccontent/2018/4/1524135538432.jpg></p><p><br></p><p><br></p><p><br></p><p><br></p><p>5464565835</p><p><br></p><p>4363565476</p><p><br></p><p><img src=http://test-admin.example/news/newsfile/newsdoccontent/2018/4/1524208036540.png></p><p>bfdhbfghfgh</p>";

        // package and activity name pairs of share targets
        public static final String[][] shareTargets = {{"com.sina.weibo", "com.sina.weibo.weiyou.share.WeiyouShareDispatcher"},
                {"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"},
                {"com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"}};

        /**
         * Package-private, unlike the other views, and bound in onCreate.
         */
        ImageView debugImage;
        private TextView layoutInfoView;
        /**
         * Becomes true once any touch reaches dispatchTouchEvent; nothing shown sets it back to
         * false.
         */
        private boolean touched = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout has to be set before the findViewById calls below, or they would find no
            // views.
            setContentView(R.layout.aaa_debug_view_activity);

            debugImage = (ImageView) findViewById(R.id.debug_img);
            ((TextView) findViewById(R.id.debug_test_tv1)).setText("publishStatus:release");

            layoutInfoView = (TextView) findViewById(R.id.showlayout);

            // Clears the image cache every time the activity is created; an IOException is only
            // logged, so the rest of the view setup still runs.
            try {
                FileCacheUtil.deletePath(FileCacheUtil.getImageCacheDir(this), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            findViewById(R.id.debug_test_btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDocDetail();
                }
            });

            findViewById(R.id.debug_test_btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            debugImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        /**
         * Opens the detail screen with a NewsItem whose only field set is content id 136938.
         */
        private void openDocDetail() {
            NewsItem article = new NewsItem();

            article.setContentId("136938");

            Intent detailIntent = new Intent(getActivityContext(), NewsDetailDocActivity.class);
            // Putting the item as an extra requires NewsItem to be Parcelable or Serializable, and
            // the receiving activity has to look it up under this exact key.
            detailIntent.putExtra("detail.data", article);
            startActivity(detailIntent);
        }

        /**
         * Sets the flag before delegating, so touches that child views later consume are still
         * recorded; returning the super result unchanged leaves normal event delivery as it is.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            touched = true;
            return super.dispatchTouchEvent(ev);
        }
    }
