/*
 * Renders the synopsis section of a detail page from a DetailInfoBean. setDatas picks the live or
 * video record by detail type and fills the title, the troupe or organization line, and two copies
 * of the plot text. It then turns the cast, writer and genre strings into tag bubbles:
 * getTagListsByString splits each raw string into entries, and addTagListViewItem inflates one
 * bubble per usable entry into a TagListView. Bubble clicks open a person or tag page through the
 * hosting DetailActivity or LiveDetailActivity. Views are bound once in the constructor, so
 * updateContent can be called again with new data, and the pull button switches between the
 * collapsed and expanded plot views.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.detail.LiveDetailActivity;
import cn.melmerex.ott.ui.detail.bean.DetailBean;
import cn.melmerex.ott.ui.detail.bean.DetailInfoBean;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;
import cn.melmerex.ott.widgets.pmrecyclerview.widget.TagListView;

import com.ta.utdid2.android.utils.StringUtils;

/**
 * The host context must be an Activity, because it is cast for inflating, for reading resources
 * and for starting the person or tag page.
 */
public class DetailContentView extends LinearLayout implements View.OnClickListener {
    private static String TAG = DetailContentView.class.getName();
    private Activity activity;
    private Context context; //上下文对象
    private LayoutInflater mInflater; //动态布局对象
    private View contextView; //布局文件view
    /**
     * Last data passed to updateContent; setDatas reads its own argument, not this field.
     */
    private DetailInfoBean datas;
    private String[] zyList; //主演
    private String[] zcList; //编剧
    private String[] tagList; //剧情类型

    //UI ---------------------------------------
    //简介
    private TextView tvJS1;
    private TextView tvJS2;
    private TextView tvName; //电视剧或电影名称
    private TextView tvJT;  //集团
    private TextView tvZY;  //主演
    private TextView tvZC;  //编剧
    private RelativeLayout rlZYlayout;  //主演展示模块 父部局
    private RelativeLayout rlZClayout;  //编剧展示模块 父部局
    private RelativeLayout rlTaglayout;  //剧情类型展示模块 父部局
    private TagListView tlvZY; //主演集合
    private TagListView tlvZc; //编剧集合
    private TagListView tlvTag; //剧情类型集合

    /**
     * Arrow button that expands or collapses the plot; onClick sets its image to match isPull.
     */
    private ImageView btn_pull;
    private boolean isPull = false; //简介模块  false 缩略  true 展开

    /**
     * This constructor leaves the layout uninflated and activity, mInflater and every view field
     * null; that setup happens only in the AttributeSet constructor used by XML inflation.
     */
    public DetailContentView(Context context) {
        super(context);
    }

    public DetailContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the view to be created with an Activity context, for example when
        // inflated from an activity layout.
        activity = (Activity) context;
        mInflater = LayoutInflater.from(activity);
        // Inflates detail_frag_content with this view as root, so the returned contextView is this
        // LinearLayout itself.
        contextView = View.inflate(context,
                R.layout.detail_frag_content, this);
        // Skips view binding and the click listener in the layout editor preview.
        if (!isInEditMode())
            initView();
    }

    /**
     * Binds every view once; each later setDatas call reuses these text views and tag containers.
     */
    private void initView() {
        tvName = findViewById(R.id.tv_detail_frag_content_name_view);
        tvJT = findViewById(R.id.tv_detail_frag_content_jt_view);
        tvZY = findViewById(R.id.tv_detail_frag_content_zy_name_view);
        tvZC = findViewById(R.id.tv_detail_frag_content_zc_name_view);
        tvJS1 = findViewById(R.id.tv_detail_frag_content_js_close_view);
        tvJS2 = findViewById(R.id.tv_detail_frag_content_js_open_view);

        tlvZY = findViewById(R.id.tlv_detail_frag_content_zy_layout);
        tlvZc = findViewById(R.id.tlv_detail_frag_content_zc_layout);
        rlZYlayout = findViewById(R.id.rl_detail_frag_content_zy_layout);
        rlZClayout = findViewById(R.id.rl_detail_frag_content_zc_layout);
        rlTaglayout = findViewById(R.id.rl_detail_frag_content_tag_layout);
        tlvTag = findViewById(R.id.tlv_detail_frag_content_tag_layout);

        btn_pull = contextView.findViewById(R.id.detail_btn_pull);
        btn_pull.setOnClickListener(this);
    }

    /**
     * Entry point for new data: it records the bean in datas and redraws every section through
     * setDatas, where detailType 4 selects the live record.
     */
    public void updateContent(DetailInfoBean data, int detailType) {
        Lg.i(TAG, "type" + detailType);
        datas = data;
        setDatas(data, detailType);

    }

    /**
     * Reads the live record (getEpglive) when detailType is 4 and the video record otherwise; if
     * that record is null nothing is changed, so the previous content stays on screen.
     */
    public void setDatas(DetailInfoBean data, int detailType) {
        DetailBean datas;
        // 类型 4 为直播
        if (detailType == 4) {
            datas = data.getEpglive();
        } else {
            datas = data.getEpgvideo();
        }

        if (datas != null) {
            Lg.i("contentView", datas.getStoryPlot());
            // jut holds the plain troupe or organization text and decides whether tvJT is visible;
            // jutuan is its HTML form for display.
            String jut = "";
            String jutuan;
            // Wraps the plot text in grey font markup; a null plot leaves only the closing tag,
            // which renders as empty text. Example: plot "abc" becomes <font
            // color='#a0a0a0'>abc</font>.
            String storyPlot = (datas.getStoryPlot() == null ? "" : "<font color='#a0a0a0'>" + datas.getStoryPlot()) + "</font>";
            // Live records take title, troupe, guests and founders from live-specific getters,
            // while video records use name, organization, stars and screenwriters. Blank values
            // fall back to "未知" for the title and to "" elsewhere, and a troupe of "无" also
            // becomes "".
            if (detailType == 4) {
                tvName.setText(StringUtils.isEmpty(datas.getLiveName()) ? "未知" : datas.getLiveName());
                jut = TextUtils.isEmpty(datas.getTroupe()) || "无".equals(datas.getTroupe()) ? "" : datas.getTroupe();
                jutuan = "<font color='#000000'>" + jut + "</font>";
                zyList = getTagListsByString(TextUtils.isEmpty(datas.getGuest()) ? "" : datas.getGuest()); //添加主演
                zcList = getTagListsByString(TextUtils.isEmpty(datas.getFound()) ? "" : datas.getFound()); //添加编剧
            } else {
                tvName.setText(StringUtils.isEmpty(datas.getVname()) ? "未知" : datas.getVname());
                jut = TextUtils.isEmpty(datas.getOrgan()) || "无".equals(datas.getOrgan()) ? "" : datas.getOrgan();
                jutuan = "</font><font color='#000000'>" + jut + "</font>";
                zyList = getTagListsByString(TextUtils.isEmpty(datas.getStar()) ? "" : datas.getStar()); //添加主演
                zcList = getTagListsByString(TextUtils.isEmpty(datas.getScreenWriter()) ? "" : datas.getScreenWriter()); //添加编剧
            }
            // Genre tags come from getTag for both record types; a null result from
            // getTagListsByString hides the genre section below.
            tagList = getTagListsByString(TextUtils.isEmpty(datas.getTag()) ? "" : datas.getTag()); //添加剧情类型

            // Because jut was already emptied for blank or "无" input, the troupe line ends up
            // visible exactly when jut is non-empty.
            if (!TextUtils.isEmpty(jut) || "无".equals(jut) || " ".equals(jut) || " ".equals(jut)) {
                ViewUtils.setViewVisibility(tvJT, true);
            } else {
                ViewUtils.setViewVisibility(tvJT, false);
            }

            // Each tag section is shown only when its list has at least one entry;
            // getTagListsByString returns null for empty or placeholder input.
            if (zyList != null && zyList.length > 0) {
                //显示主演展示模块
                ViewUtils.setViewVisibility(rlZYlayout, true);
            } else {
                //隐藏主演展示模块
                ViewUtils.setViewVisibility(rlZYlayout, false);
            }
            if (zcList != null && zcList.length > 0) {
                //显示编剧展示模块
                ViewUtils.setViewVisibility(rlZClayout, true);

            } else {
                //隐藏编剧展示模块
                ViewUtils.setViewVisibility(rlZClayout, false);
            }
            if (tagList != null && tagList.length > 0) {
                //显示剧情类型展示模块
                ViewUtils.setViewVisibility(rlTaglayout, true);
            } else {
                //隐藏剧情类型展示模块
                ViewUtils.setViewVisibility(rlTaglayout, false);
            }

            // Bubbles are filled after visibility is set. Cast and genre bubbles are clickable and
            // writer bubbles are not. Only the cast and writer labels get a "无" suffix when their
            // list is empty, since the genre call passes no label.
            tvJT.setText(Html.fromHtml(jutuan));
            addTagListViewItem(tvZY, zyList, tlvZY, activity.getResources().getColor(R.color.color_detail_2), activity.getResources().getColor(R.color.transparent), true);
            addTagListViewItem(tvZC, zcList, tlvZc, activity.getResources().getColor(R.color.black), activity.getResources().getColor(R.color.transparent), false);
            addTagListViewItem(null, tagList, tlvTag, activity.getResources().getColor(R.color.color_detail_2), R.drawable.detail_content_tag_listview_item_selector, true);
            // Both plot views hold the same text; onClick only switches which one is visible.
            tvJS1.setText(Html.fromHtml(storyPlot));
            tvJS2.setText(Html.fromHtml(storyPlot));

        }
    }

    /**
     * Splits a raw name or genre string into entries. The input must be non-null, because it is
     * trimmed first; callers pass "" for blanks. Empty input, "无", "等" and the listed space
     * strings all return null.
     */
    private String[] getTagListsByString(String tagString) {
        String[] list = null;
        tagString = tagString.trim();
        if (!StringUtils.isEmpty(tagString) && !"无".equals(tagString) && !"等".equals(tagString) && !" ".equals(tagString) && !" ".equals(tagString)) {
            // Only the first separator found in this order is used: the space strings, then ";",
            // "；", "," and "，". A string with none of them becomes a single entry. Example:
            // "A,B;C" contains ";", so it yields ["A,B", "C"], not three entries.
            if (tagString.indexOf(" ") != -1) {
                // Repeated separators give empty entries, for example "A  B" gives ["A", "", "B"];
                // addTagListViewItem skips them.
                list = tagString.split(" ");
            } else {
                if (tagString.indexOf(" ") != -1) {
                    list = tagString.split(" ");
                } else {
                    if (tagString.indexOf(";") != -1) {
                        list = tagString.split(";");
                    } else {
                        if (tagString.indexOf("；") != -1) {
                            list = tagString.split("；");
                        } else {
                            if (tagString.indexOf(",") != -1) {
                                list = tagString.split(",");
                            } else {
                                if (tagString.indexOf("，") != -1) {
                                    list = tagString.split("，");
                                } else {
                                    list = new String[]{tagString};
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return list;
    }

    /**
     * Fills parent with one bubble per usable entry after clearing its old children. Entries that
     * are empty, a space, "无" or "未知" are skipped, so the container can end up empty even when the
     * list is not. When the list is null or empty, the else branch redraws tvTag's label, if one
     * is given, in black followed by a grey " 无".
     */
    private void addTagListViewItem(TextView tvTag, String[] tagList, TagListView parent, int textColor, int backgroundResource, boolean isOnClick) {
        if (tagList != null && tagList.length > 0) {
            // 如果TagListView有子view 那么先清空在添加子view
            if (parent != null && parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
            // 添加 Item
            for (int i = 0; i < tagList.length; i++) {
                if (!StringUtils.isEmpty(tagList[i]) && !" ".equals(tagList[i]) && !"无".equals(tagList[i]) && !"未知".equals(tagList[i])) {
                    View view = null;
                    //加载气泡布局
                    if (parent == tlvTag) {
                        view = mInflater.inflate(R.layout.detail_content_tag_listview_item_1, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.detail_content_tag_listview_item, parent, false);
                    }
                    if (view != null) {
                        //添加每个Item
                        TextView tv = view.findViewById(R.id.tv_detail_content_max_fragment_view);
                        tv.setTextColor(textColor);
                        // backgroundResource is applied as a drawable resource id.
                        tv.setBackgroundResource(backgroundResource);
                        // The view tag is the entry plus a three-character suffix: "_tg" for
                        // genres, and "_zy" for both cast and writers. The click handler below
                        // splits it apart again.
                        if (parent == tlvTag) {
                            tv.setText(tagList[i].toString());
                            tv.setTag(tagList[i] + "_tg");
                        } else {
                            tv.setText(tagList[i].toString());
                            tv.setTag(tagList[i] + "_zy");
                        }
                        parent.addView(view);
                        // Clicks are wired only when the caller passes true, which it does for
                        // cast and genre bubbles.
                        if (isOnClick) {
                            tv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Lg.i(TAG, "关键词：" + v.getTag().toString());
                                    if (!StringUtils.isEmpty(v.getTag().toString())) {
                                        if (activity != null) {

                                            // tag 末尾 3 位为类型后缀（_zy / _tg）
                                            String tag = v.getTag().toString();
                                            // Splits the tag back apart: "name_zy" gives suffix
                                            // "_zy" and name "name". A "_zy" tag opens the person
                                            // page with PERSON_NAME, and a "_tg" tag opens the tag
                                            // page with TAG_NAME.
                                            String suffix = tag.substring(tag.length() - 3);
                                            final String name = tag.substring(0, tag.length() - 3);

                                            Bundle bundle = new Bundle();
                                            if ("_zy".equals(suffix)) {
                                                bundle.putString("PERSON_NAME", name);
                                                // Only DetailActivity and LiveDetailActivity hosts
                                                // start the page; in any other activity the click
                                                // does nothing.
                                                if (activity instanceof DetailActivity) {
                                                    ((DetailActivity) activity).startActivity(Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE), bundle);
                                                } else {
                                                    if (activity instanceof LiveDetailActivity) {
                                                        ((LiveDetailActivity) activity).startActivity(Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE), bundle);
                                                    }
                                                }
                                            }
                                            if ("_tg".equals(suffix)) {
                                                bundle.putString("TAG_NAME", name);
                                                if (activity instanceof DetailActivity) {
                                                    ((DetailActivity) activity).startActivity(Action.getActionName(Action.OPEN_TAG_DETAIL_PAGE), bundle);
                                                } else {
                                                    if (activity instanceof LiveDetailActivity) {
                                                        ((LiveDetailActivity) activity).startActivity(Action.getActionName(Action.OPEN_TAG_DETAIL_PAGE), bundle);
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }

                            });
                        }


                    }
                }
            }
        } else {
            // Empty-list branch: the label keeps its current text in black, and a grey " 无" is
            // appended after it.
            if (tvTag != null) {
                Lg.i(TAG, "tvTag" + tvTag.getText().toString());
                tvTag.setText(Html.fromHtml("<font color='#000000'>" + tvTag.getText().toString() + "</font><font color='#a0a0a0'> 无</font>"));
            }
        }
    }

    /**
     * Toggles the plot between tvJS1 (collapsed, isPull false) and tvJS2 (expanded, isPull true)
     * and swaps the arrow image to match; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        //展开/收起 简介
        if (v == btn_pull) {
            if (!isPull) {
                tvJS1.setVisibility(View.GONE);
                tvJS2.setVisibility(View.VISIBLE);
                isPull = true;
                btn_pull.setImageResource(R.drawable.tab_arrow_up);
            } else {
                tvJS1.setVisibility(View.VISIBLE);
                tvJS2.setVisibility(View.GONE);
                isPull = false;
                btn_pull.setImageResource(R.drawable.tab_arrow_dpwm);
            }
        }

    }

}
