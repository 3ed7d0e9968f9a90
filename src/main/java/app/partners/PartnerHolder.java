package app.partners;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.adapters.PermissionPartnerClickListener;
import com.talvario.drivewell.api.response.Partner;
import com.talvario.drivewell.databinding.ItemPartnerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The partners list: each row shows a partner's name, description and logo; a tap hands the
 * partner's name to the callback.
 */
public class PartnerHolder extends RecyclerView.Adapter<PartnerHolder.ViewHolder> {

    public interface PartnerCallback {
        void openMaps(String query);
    }

    public List<Partner> partners = new ArrayList<>();
    public PartnerCallback partnerCallback;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPartnerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Partner partner = partners.get(position);
        holder.binding.title.setText(partner.partnerName);
        holder.binding.description.setText(partner.description);
        Glide.with(holder.binding.partnerImage.getContext()).load(partner.imageUrl).into(holder.binding.partnerImage);
        holder.binding.layout.setOnClickListener(new PermissionPartnerClickListener(this, partner, 1));
    }

    @Override
    public int getItemCount() {
        return partners.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPartnerBinding binding;

        ViewHolder(ItemPartnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
