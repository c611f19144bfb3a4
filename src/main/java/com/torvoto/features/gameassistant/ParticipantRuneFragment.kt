/*
 * Shows a full-screen list of a participant's runes. newInstance puts the rune ids into the
 * arguments and sets the two paths directly on fields. onCreate reads the ids back and logs an
 * analytics event, and onCreateView then inflates a RecyclerView. setupRecycler resolves each id
 * to a RuneReforged and hands the array to ListAdapter, whose RuneViewHolder shows each rune's
 * icon, name and description. onCreate must run before onCreateView, because setupRecycler reads
 * the lateinit runeIds.
 */
package com.torvoto.features.gameassistant

import android.content.res.Resources
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solritix.RunePath
import com.solritix.RuneReforged
import com.solritix.forId
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.features.shared.dialogfragments.FullscreenDialogFrgment
import com.torvoto.utils.Analytics

class ParticipantRuneFragment : FullscreenDialogFrgment() {
    companion object {
        val tag = "ParticipantRuneFragment"

        /**
         * The rune ids go into the arguments, so an instance that the system recreates reads
         * them back in onCreate.
         */
        fun newInstance(runeIds: Array<Int>, primaryPath: RunePath, subPath: RunePath): ParticipantRuneFragment {
            val f = ParticipantRuneFragment()
            // Style 0 is DialogFragment.STYLE_NORMAL, and AppTheme gives the dialog the app's full
            // theme instead of a dialog theme.
            f.setStyle(0, R.style.AppTheme)
            f.arguments = Bundle().apply { putIntArray("runeIds", runeIds.toIntArray()) }
            f.primaryPath = primaryPath
            f.subPath = subPath

            // A retained instance survives activity recreation, so the paths set directly on
            // fields stay with it; onDestroyView checks this flag.
            f.retainInstance = true
            return f
        }

    }

    /**
     * Read from the arguments in onCreate, before setupRecycler reads it.
     */
    lateinit var runeIds: Array<Int>;
    lateinit var primaryPath: RunePath
    lateinit var subPath: RunePath

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the fragment must be built through newInstance, or one of the two !!
        // assertions throws.
        runeIds = arguments!!.getIntArray("runeIds")!!.toTypedArray()
        Analytics.logEvent("game_assistant_runes", HashMap());
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_rune_list,container,false);
        // The root of frag_rune_list must be a RecyclerView, or this cast throws a
        // ClassCastException.
        setupRecycler(view as RecyclerView);
        return view;
    }

    fun setupRecycler(view: RecyclerView) {
        val runeIds = this.runeIds;
        // The list follows the order of runeIds, so the adapter shows the runes in the order
        // given; an empty array gives an empty list.
        val runeList = ArrayList<RuneReforged>(runeIds.size);
        runeIds.forEach {
            runeList.add(forId(it));
        }

        view.adapter = ListAdapter(runeList.toTypedArray());
    }


    class ListAdapter(private val perks: Array<RuneReforged>) : RecyclerView.Adapter<RuneViewHolder>() {
        override fun onBindViewHolder(holder: RuneViewHolder, position: Int) {
            holder.bind(perks[position])
        }

        /**
         * The second parameter is really the view type, named position here; every row uses the
         * same layout, so it is ignored.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RuneViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rune_list_item, parent, false)
            return RuneViewHolder(view)

        }

        override fun getItemCount(): Int {
            return perks.size;
        }

    }

    /**
     * The three child views are looked up once, when the holder is created, so bind only sets
     * content on a recycled row.
     */
    class RuneViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        private val imageView = view.findViewById<ImageView>(R.id.ivRune);
        private val runeTitle = view.findViewById<TextView>(R.id.rune_tvName);
        private val runeText = view.findViewById<TextView>(R.id.rune_tvDescription);

        fun bind(rune : RuneReforged) {
            val bitmapLoader = TorvoTo.getBitmapLoader();
            // fit() sizes the loaded icon to the ImageView's bounds before it is drawn.
            bitmapLoader.getRuneReforgedIcon(imageView.context,rune).fit().into(imageView)

            val context = runeTitle.context;
            // getIdentifier returns 0 when no string matches the key, and getString(0) then throws
            // the exception caught below. If the title lookup fails, the description is skipped
            // too, and both views keep whatever text they had.
            try {
                // Name and description are string resources looked up by the rune's keys
                runeTitle.text = context.getString(context.resources
                        .getIdentifier(rune.assetName, "string",
                                context.packageName));

                runeText.text = context.getString(context.resources
                        .getIdentifier(rune.descriptionKey, "string",
                                context.packageName));

            }
            catch (e : Resources.NotFoundException) {
                // Only the rune id is logged; the exception itself is not rethrown, so binding
                // carries on.
                TorvoTo.getLogger().warn("Rune with id %s has no resources!".format(rune.runeId));
            }


        }

    }



    override fun onDestroyView() {
        // The dismiss message is cleared only while the dialog is non-null and the instance is
        // retained, before the base class tears down the view.
        if(dialog != null && this.retainInstance) {
            dialog!!.setDismissMessage(null);
        }
        super.onDestroyView()

    }


}
