/*
 * Binds a list of Takipcilermodel rows into cards, each showing a user name, a picture loaded with
 * Glide and one action button whose label and behaviour depend on the row's getIslembtn value.
 * Tapping the name, or the button in the profile-viewing categories, opens that user's profile
 * through openProfile. In the HAYRANLAR, HAYRAN_OLDUKLARIM and KARSILIKLI_TAKIP categories the
 * button calls the subclass's follow or unfollow and then removes the row from the shared list. A
 * tap on the whole card goes to the supplied Takipcicustomitemclicklistener along with the row's
 * position.
 */
package com.app.instafollow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.instafollow.a.Keys;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Implements Keys so its category constants, such as TAKIPCILERIM, can be used without
 * qualification; subclasses must supply follow and unfollow.
 */
public abstract class Takipcislemrvadapter extends RecyclerView.Adapter<Takipcislemrvadapter.ViewHolder>  implements Keys {
    /**
     * Holds the same list object the caller passed in, so rows removed after follow or unfollow
     * also disappear from the caller's list; getItemCount reads its size.
     */
    List<Takipcilermodel> list_takipciler;
    Takipcicustomitemclicklistener listener;

    public Takipcislemrvadapter(List<Takipcilermodel> list_takipciler, Takipcicustomitemclicklistener listener){
        this.list_takipciler = list_takipciler;
        this.listener=listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.takipcigorunumcardview,parent,false);
         final ViewHolder view_holder = new ViewHolder(view);
        // Registered once per created holder rather than on every bind, so it reads the holder's
        // position when the tap happens instead of a captured index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, view_holder.getPosition());
            }
        });
        return view_holder;
    }
    // Opens the profile in the Instagram app when installed, otherwise in the browser
    private Intent openProfile(String user, Context context){
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // getPackageInfo throws NameNotFoundException rather than returning null when the app is
        // missing, so the empty catch is the not-installed path and falls through to the plain web
        // URL.
        try {
            if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
                // The _u/ form combined with setPackage sends the link straight to the installed
                // app.
                intent.setData(Uri.parse("http://instagram.com/_u/"+ user));
                intent.setPackage("com.instagram.android");
                return intent;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        intent.setData(Uri.parse("http://instagram.com/" + user));
        return intent;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



            // Name, picture, listeners and button are set again on every bind because holders are
            // recycled between rows.
            holder.profilkadi.setText(list_takipciler.get(position).getKullaniciadi());
            holder.profilkadi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = holder.profilkadi.getContext();
                    context.startActivity(openProfile(list_takipciler.get(position).getKullaniciadi(), context));
                }
            });
            Glide.with(holder.profilresmi.getContext()).load(list_takipciler.get(position).getResimyolu()).into(holder.profilresmi);
            // The if-else chain picks at most one branch for each row; the five categories listed
            // here only offer opening the profile.
            if (list_takipciler.get(position).getIslembtn().equals(TAKIPCILERIM) ||
                    list_takipciler.get(position).getIslembtn().equals(TAKIP_ETTIKLERIM) ||
                    list_takipciler.get(position).getIslembtn().equals(PROFILE_BAKANLAR) ||
                    list_takipciler.get(position).getIslembtn().equals(KAZANILAN_TAKIPCILER) ||
                    list_takipciler.get(position).getIslembtn().equals(KAYBEDILEN_TAKIPCILER)) {

                holder.islemyap.setText("Profili Aç");
                holder.islemyap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = holder.profilkadi.getContext();
                        context.startActivity(openProfile(list_takipciler.get(position).getKullaniciadi(), context));
                    }
                });
            } else if (list_takipciler.get(position).getIslembtn().equals(HAYRANLAR)) {
                holder.islemyap.setText("Takip Et");
                holder.islemyap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row that is already leaving has no position, so a second tap on it does
                        // nothing.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        // Reads the row at the current adapter position, not the bind-time
                        // position, because earlier removals may have shifted it; follow runs
                        // before the removal so it still sees this row's data.
                        follow(list_takipciler.get(adapterPosition).getUserpk(),list_takipciler.get(adapterPosition).getKullaniciadi());
                        list_takipciler.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds the rows from the removed index onward so the name listeners,
                        // which captured their bind-time position, pick up the shifted indices;
                        // for example, removing index 1 of 5 leaves 4 rows and rebinds from index
                        // 1.
                        notifyItemRangeChanged(adapterPosition, list_takipciler.size(), null);
                    }
                });
            } else if (list_takipciler.get(position).getIslembtn().equals(HAYRAN_OLDUKLARIM) ||
                    list_takipciler.get(position).getIslembtn().equals(KARSILIKLI_TAKIP)) {
                holder.islemyap.setText("Takibi Bırak");
                holder.islemyap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as the follow button: skip a row that is already leaving, call
                        // unfollow with its data, then drop it and notify.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        unfollow(list_takipciler.get(adapterPosition).getUserpk(),list_takipciler.get(adapterPosition).getKullaniciadi());
                        list_takipciler.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        notifyItemRangeChanged(adapterPosition, list_takipciler.size(), null);
                    }
                });
            }


    }

    @Override
    public int getItemCount() {
        return list_takipciler.size();
    }
   /**
    * Hooks for the subclass to act on the user id and name; the adapter only updates the list
    * after calling them.
    */
   public abstract void follow(long userpk, String kulad);
    public abstract void unfollow(long userpk, String kulad);
    /**
     * Looks up the card's four views once, so binding only has to set their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public CardView card_view;
        public TextView profilkadi;
        public ImageView profilresmi;
        public Button islemyap;


        public ViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.takipcilercw);
            profilkadi = itemView.findViewById(R.id.profilkadi);
            profilresmi = itemView.findViewById(R.id.profilimgcw);
            islemyap = itemView.findViewById(R.id.profilislembtn);



        }
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
