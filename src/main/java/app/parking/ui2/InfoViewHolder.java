package app.parking.ui2;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.InfoItemBinding;
import app.model.AppLanguage;
import app.model.ContactlessParkingBanner;
import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of InfoAdapter: shows a contactless parking banner's image in the app's language; a tap
 * opens the banner's redirect link of that language through the link opener (no link or no
 * opener: the tap does nothing).
 */
public final class InfoViewHolder extends RecyclerView.ViewHolder {
    private final InfoItemBinding binding;
    private LinkOpener linkOpener;
    private Uri redirectUri;

    public InfoViewHolder(InfoItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        binding.getRoot().setOnClickListener(this::onBannerClick);
    }

    public final void bind(ContactlessParkingBanner item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        boolean english = language == AppLanguage.English;
        binding.bannerImage.setImageURI(english ? item.getImageEn() : item.getImageZhHant());
        redirectUri = english ? item.getRedirectUriEn() : item.getRedirectUriZhHant();
    }

    public final void setLinkOpener(LinkOpener linkOpener) {
        this.linkOpener = linkOpener;
    }

    private void onBannerClick(View view) {
        if (redirectUri != null && linkOpener != null) {
            linkOpener.openLink(redirectUri);
        }
    }
}
