package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityValrafenBinding
import app.ui.binding.ItemValrafenDateBinding
import app.ui.binding.ItemValrafenDocumentBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import no.valtario.android.api.valrafen.domain.ValrafenDocument

/**
 * The e-archive's documents (newest first, as ValrafenPagingSource gives them), each month under a date header.
 * Hides the screen's loading state once the last page is in and there are documents.
 */
class DocumentListAdapter(
    private val views: ActivityValrafenBinding,
    private val onClick: (earkivObjectId: String, fileName: String) -> Unit
) : PagingDataAdapter<ValrafenDocument, DocumentListAdapter.DocumentViewHolder>(DocumentDiff) {

    init {
        addLoadStateListener {
            if (it.source.append.endOfPaginationReached && itemCount > 0) {
                views.layoutLoading.visibility = View.GONE
            }
        }
    }

    /** A document row, with the date header row above it shown when it is the first of its month. */
    class DocumentViewHolder(
        val header: ItemValrafenDateBinding,
        val document: ItemValrafenDocumentBinding,
        row: View
    ) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return DocumentViewHolder(
            ItemValrafenDateBinding.inflate(inflater, row, true),
            ItemValrafenDocumentBinding.inflate(inflater, row, true),
            row
        )
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = getItem(position) ?: return
        val month = month(document)
        val previous = if (position > 0) peek(position - 1) else null
        holder.header.root.visibility = if (previous != null && month(previous) == month) View.GONE else View.VISIBLE
        holder.header.date.text = month
        holder.document.textCardTitle.text = document.title
        holder.document.textCardDescription.text = LocalDate.parse(document.date).format(DAY)
        holder.document.constraintLayout.setOnClickListener {
            onClick(document.earkivObjectId, "${document.title}.pdf")
        }
    }

    private fun month(document: ValrafenDocument) =
        LocalDate.parse(document.date).format(MONTH).replaceFirstChar { it.titlecase(NORWEGIAN) }

    private object DocumentDiff : DiffUtil.ItemCallback<ValrafenDocument>() {
        override fun areItemsTheSame(oldItem: ValrafenDocument, newItem: ValrafenDocument) =
            oldItem.earkivObjectId == newItem.earkivObjectId

        override fun areContentsTheSame(oldItem: ValrafenDocument, newItem: ValrafenDocument) = oldItem == newItem
    }

    companion object {
        private val NORWEGIAN = Locale("nb", "NO")
        private val MONTH = DateTimeFormatter.ofPattern("LLLL yyyy", NORWEGIAN)
        private val DAY = DateTimeFormatter.ofPattern("d. MMMM yyyy", NORWEGIAN)
    }
}
