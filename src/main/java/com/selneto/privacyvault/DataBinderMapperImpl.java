/*
 * Maps Android layout resource ids and root-view tags to the data-binding class for each of 25
 * layouts. A resource id is first turned into a small local constant from 1 to 25 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that constant, checks that the root
 * view's tag names the same layout, and constructs the matching binding. getLayoutId goes the
 * other way, from a tag string to a resource id, through InnerLayoutIdLookup, while
 * convertBrIdToString resolves binding-variable ids through InnerBrLookup. collectDependencies
 * returns the data binding library's base-adapter mapper as the one dependency.
 */
package com.selneto.privacyvault;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.databinding.ActivityFileBindingImpl;
import com.selneto.privacyvault.databinding.ActivityHttpBindingImpl;
import com.selneto.privacyvault.databinding.ActivityImagePreviewBindingImpl;
import com.selneto.privacyvault.databinding.ActivityIntrusionBindingImpl;
import com.selneto.privacyvault.databinding.ActivityMainBindingImpl;
import com.selneto.privacyvault.databinding.ActivityMusicLayoutBindingImpl;
import com.selneto.privacyvault.databinding.ActivityNewPhoneBindingImpl;
import com.selneto.privacyvault.databinding.ActivityNumberlockBindingImpl;
import com.selneto.privacyvault.databinding.ActivityOpenvipBindingImpl;
import com.selneto.privacyvault.databinding.ActivityPdfPreviewBindingImpl;
import com.selneto.privacyvault.databinding.ActivityPhotoBindingImpl;
import com.selneto.privacyvault.databinding.ActivityVideoBindingImpl;
import com.selneto.privacyvault.databinding.ActivityVideoPlayBindingImpl;
import com.selneto.privacyvault.databinding.ActivityWebBindingImpl;
import com.selneto.privacyvault.databinding.ActivityWordPreviewBindingImpl;
import com.selneto.privacyvault.databinding.FragmentLayoutBindingImpl;
import com.selneto.privacyvault.databinding.FragmentPhoneBindingImpl;
import com.selneto.privacyvault.databinding.FragmentSettingBindingImpl;
import com.selneto.privacyvault.databinding.LayoutTitleBarBindingImpl;
import com.selneto.privacyvault.databinding.MusicFragmentBindingImpl;
import com.selneto.privacyvault.databinding.MusicLyricFragmentBindingImpl;
import com.selneto.privacyvault.databinding.NewPhoneLinearBindingImpl;
import com.selneto.privacyvault.databinding.SettingItem1BindingImpl;
import com.selneto.privacyvault.databinding.SettingItem2BindingImpl;
import com.selneto.privacyvault.databinding.SettingItem3BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout must appear in four places that stay in step: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch, and a tag entry in
 * InnerLayoutIdLookup; adding or renaming a layout without touching all four leaves either a
 * lookup that returns nothing or a case that can never be reached.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * so 0 is kept free to mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYFILE = 1;

  private static final int LAYOUT_ACTIVITYHTTP = 2;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYINTRUSION = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMUSICLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYNEWPHONE = 7;

  private static final int LAYOUT_ACTIVITYNUMBERLOCK = 8;

  private static final int LAYOUT_ACTIVITYOPENVIP = 9;

  private static final int LAYOUT_ACTIVITYPDFPREVIEW = 10;

  private static final int LAYOUT_ACTIVITYPHOTO = 11;

  private static final int LAYOUT_ACTIVITYVIDEO = 12;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 13;

  private static final int LAYOUT_ACTIVITYWEB = 14;

  private static final int LAYOUT_ACTIVITYWORDPREVIEW = 15;

  private static final int LAYOUT_FRAGMENTLAYOUT = 16;

  private static final int LAYOUT_FRAGMENTPHONE = 17;

  private static final int LAYOUT_FRAGMENTSETTING = 18;

  private static final int LAYOUT_LAYOUTTITLEBAR = 19;

  private static final int LAYOUT_MUSICFRAGMENT = 20;

  private static final int LAYOUT_MUSICLYRICFRAGMENT = 21;

  private static final int LAYOUT_NEWPHONELINEAR = 22;

  private static final int LAYOUT_SETTINGITEM1 = 23;

  private static final int LAYOUT_SETTINGITEM2 = 24;

  private static final int LAYOUT_SETTINGITEM3 = 25;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 25
   * matches the 25 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // The static block fills the table once, when the class is loaded, so every later call to
    // getDataBinder sees all 25 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file, LAYOUT_ACTIVITYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_http, LAYOUT_ACTIVITYHTTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intrusion, LAYOUT_ACTIVITYINTRUSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_layout, LAYOUT_ACTIVITYMUSICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_phone, LAYOUT_ACTIVITYNEWPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_numberlock, LAYOUT_ACTIVITYNUMBERLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openvip, LAYOUT_ACTIVITYOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_preview, LAYOUT_ACTIVITYPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_preview, LAYOUT_ACTIVITYWORDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layout, LAYOUT_FRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone, LAYOUT_FRAGMENTPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_fragment, LAYOUT_MUSICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_lyric_fragment, LAYOUT_MUSICLYRICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_phone_linear, LAYOUT_NEWPHONELINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_item1, LAYOUT_SETTINGITEM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_item2, LAYOUT_SETTINGITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_item3, LAYOUT_SETTINGITEM3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_web gives 14 and selects the LAYOUT_ACTIVITYWEB case, while
    // an id not in the table gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag identifies which layout the view was inflated from; it is read only
      // after the id is known to belong here, so views from other mappers are never required to
      // carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error and throws, instead of
      // returning null as an unknown layout would.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws, so for a known id the switch
      // never falls through to the final return.
      switch (localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILE: {
          // The literal comes first in equals, so a tag that is not a String, or a different
          // string, simply compares false and reaches the throw below.
          if ("layout/activity_file_0".equals(tag)) {
            return new ActivityFileBindingImpl(component, view);
          }
          // The layout id and the tag disagree here; for example, passing R.layout.activity_file
          // with a view tagged "layout/activity_http_0" ends up in this throw, and the message
          // includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHTTP: {
          if ("layout/activity_http_0".equals(tag)) {
            return new ActivityHttpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_http is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new ActivityImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRUSION: {
          if ("layout/activity_intrusion_0".equals(tag)) {
            return new ActivityIntrusionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intrusion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICLAYOUT: {
          if ("layout/activity_music_layout_0".equals(tag)) {
            return new ActivityMusicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPHONE: {
          if ("layout/activity_new_phone_0".equals(tag)) {
            return new ActivityNewPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNUMBERLOCK: {
          if ("layout/activity_numberlock_0".equals(tag)) {
            return new ActivityNumberlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_numberlock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENVIP: {
          if ("layout/activity_openvip_0".equals(tag)) {
            return new ActivityOpenvipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_openvip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPREVIEW: {
          if ("layout/activity_pdf_preview_0".equals(tag)) {
            return new ActivityPdfPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTO: {
          if ("layout/activity_photo_0".equals(tag)) {
            return new ActivityPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAY: {
          if ("layout/activity_video_play_0".equals(tag)) {
            return new ActivityVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDPREVIEW: {
          if ("layout/activity_word_preview_0".equals(tag)) {
            return new ActivityWordPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAYOUT: {
          if ("layout/fragment_layout_0".equals(tag)) {
            return new FragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONE: {
          if ("layout/fragment_phone_0".equals(tag)) {
            return new FragmentPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEBAR: {
          if ("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICFRAGMENT: {
          if ("layout/music_fragment_0".equals(tag)) {
            return new MusicFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICLYRICFRAGMENT: {
          if ("layout/music_lyric_fragment_0".equals(tag)) {
            return new MusicLyricFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_lyric_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPHONELINEAR: {
          if ("layout/new_phone_linear_0".equals(tag)) {
            return new NewPhoneLinearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_phone_linear is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEM1: {
          if ("layout/setting_item1_0".equals(tag)) {
            return new SettingItem1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEM2: {
          if ("layout/setting_item2_0".equals(tag)) {
            return new SettingItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEM3: {
          if ("layout/setting_item3_0".equals(tag)) {
            return new SettingItem3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known id returns
    // or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout whose first view has a non-null tag the
      // method still falls through and returns null, while a null tag throws above.
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_0" yields R.layout.activity_main, while an unknown tag
    // yields null from the map, which is turned into 0 here rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and only id 0 is present, so every other id
    // returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, which is why its capacity is set to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's own mapper is created on each call rather than being cached
    // in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its static table is filled only when convertBrIdToString first
   * touches it, under Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is mapped to "_all"; no other binding-variable names are registered here.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Its keys are the same tag strings that getDataBinder compares against, so a tag accepted there
   * also resolves here to the matching R.layout id; the two lists must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_file_0", R.layout.activity_file);
      sKeys.put("layout/activity_http_0", R.layout.activity_http);
      sKeys.put("layout/activity_image_preview_0", R.layout.activity_image_preview);
      sKeys.put("layout/activity_intrusion_0", R.layout.activity_intrusion);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_music_layout_0", R.layout.activity_music_layout);
      sKeys.put("layout/activity_new_phone_0", R.layout.activity_new_phone);
      sKeys.put("layout/activity_numberlock_0", R.layout.activity_numberlock);
      sKeys.put("layout/activity_openvip_0", R.layout.activity_openvip);
      sKeys.put("layout/activity_pdf_preview_0", R.layout.activity_pdf_preview);
      sKeys.put("layout/activity_photo_0", R.layout.activity_photo);
      sKeys.put("layout/activity_video_0", R.layout.activity_video);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_word_preview_0", R.layout.activity_word_preview);
      sKeys.put("layout/fragment_layout_0", R.layout.fragment_layout);
      sKeys.put("layout/fragment_phone_0", R.layout.fragment_phone);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
      sKeys.put("layout/music_fragment_0", R.layout.music_fragment);
      sKeys.put("layout/music_lyric_fragment_0", R.layout.music_lyric_fragment);
      sKeys.put("layout/new_phone_linear_0", R.layout.new_phone_linear);
      sKeys.put("layout/setting_item1_0", R.layout.setting_item1);
      sKeys.put("layout/setting_item2_0", R.layout.setting_item2);
      sKeys.put("layout/setting_item3_0", R.layout.setting_item3);
    }
  }
}
