/*
 * Holds direct references to two TextViews and the PDFView in activity_pdf_preview, created by
 * inflating that layout or by binding a root that is already inflated. The overloads without a
 * component fetch DataBindingUtil's default component and delegate to the overloads that take one.
 * Those pass the layout id to the ViewDataBinding base class, which returns the concrete subclass.
 * That subclass fills the three final fields in its constructor, and they stay fixed afterwards.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_pdf_preview. Its fields are the views that have ids in that
 * layout, fixed at construction.
 */
public abstract class ActivityPdfPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView imageBack;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final PDFView pdfView;

  /**
   * Receives views already found in the layout. The PDF preview implementation passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected ActivityPdfPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageBack, TextView pageTv, PDFView pdfView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.pageTv = pageTv;
    this.pdfView = pdfView;
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and must be
    // added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdf_preview, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only to build the root
    // view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPdfPreviewBinding>inflateInternal(inflater, R.layout.activity_pdf_preview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPdfPreviewBinding bind(@NonNull View view) {
    // view must be the root inflated from activity_pdf_preview, since the layout id passed on
    // decides how its views become fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPdfPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityPdfPreviewBinding)bind(bindingComponent, view, R.layout.activity_pdf_preview);
  }
}
