/*
 * Supplies Places autocomplete predictions to a dropdown text field. Android's Filter calls
 * performFiltering on a worker thread, which builds an address-type request and blocks on the
 * Places task inside queryPredictions; publishResults then runs on the UI thread and swaps in the
 * new list. Count, items and rows are all read from predictions rather than from ArrayAdapter's
 * own storage, and both rows and the picked value show each prediction's full text.
 */
package com.brimevan.eventdrivermanagement.places

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PlaceAutocompleteAdapter (private val context: Context, resource: Int, private val placesClient: PlacesClient) :
    ArrayAdapter<AutocompletePrediction>(context, resource), Filterable {

    /**
     * Replaced as a whole by publishResults; an empty or failed query leaves the previous entries
     * in place.
     */
    var predictions: List<AutocompletePrediction> = mutableListOf()
    private val tag = "SearchAutoCompleteAdapter"
    override fun getItem(position: Int): AutocompletePrediction? {
        return getPrediction(position)
    }

    override fun getCount(): Int {
        return predictions.size
    }

    fun getPrediction( position: Int): AutocompletePrediction? {
        return predictions.get(position)
    }

    /**
     * The row built from resource must contain a TextView with id android.R.id.text1 or the cast
     * fails; its default text is overwritten with the prediction's full text, unstyled since no
     * style is passed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View = super.getView(position, convertView, parent)
        val prediction: AutocompletePrediction? = getPrediction(position)
        (row.findViewById<View>(android.R.id.text1) as TextView).text = prediction?.getFullText(null)
        return row
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Decides what the text field shows once a suggestion is picked: the full text for
             * predictions, the default conversion for anything else.
             */
            override fun convertResultToString(resultValue: Any): CharSequence {
                return if (resultValue is AutocompletePrediction) resultValue.getFullText(null) else super.convertResultToString(resultValue)
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // A null constraint skips the query and yields an empty list with count 0; a null
                // from queryPredictions also gives count 0.
                var filterData: ArrayList<AutocompletePrediction>? = ArrayList()
                if (constraint != null) {
                    filterData = queryPredictions(constraint)
                }

                results.values = filterData
                if (filterData != null) {
                    results.count = filterData.size
                } else {
                    results.count = 0
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                Log.v("results", "results==$results")
                // With zero results the attached view is told the data is invalid, while
                // predictions keeps its old entries.
                if (results != null && results.count > 0) {
                    predictions = results.values as ArrayList<AutocompletePrediction>
                    Log.v("resultList", "resultList==$predictions")
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    private fun queryPredictions(text: CharSequence): ArrayList<AutocompletePrediction>? {
        Log.i(tag, "Starting autocomplete query for:$text")

        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val bounds =
            RectangularBounds.newInstance(
                com.google.android.gms.maps.model.LatLng(-40.0, -168.0),
                com.google.android.gms.maps.model.LatLng(71.0, 136.0)
            )
        // A fresh session token per call makes every lookup its own session; results are biased
        // toward the rectangle whose southwest and northeast corners are given above, and limited
        // to the given country code and to address results.
        val request: FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                .setQuery(text.toString())
                .setCountry("id")
                .setLocationBias(bounds)
                .setSessionToken(token)
                .setTypeFilter(TypeFilter.ADDRESS)
                .build()
        val autocompletePredictions = placesClient.findAutocompletePredictions(request)

        // Wait for predictions. This blocks the calling thread, so it must not run on the main thread.
        try {
            // Errors during the wait are only printed; execution goes on to read the result, which
            // is where a failed task is detected.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        try {
            // If the task failed, reading result throws RuntimeExecutionException, caught below;
            // the error goes to a toast and the log and the method returns null.
            val findAutocompletePredictionsResponse = autocompletePredictions.result
            Log.i("TAG", "Query completed. Received " + findAutocompletePredictionsResponse!!.autocompletePredictions.size + " predictions.")
            return ArrayList(findAutocompletePredictionsResponse.autocompletePredictions)
        } catch (e: RuntimeExecutionException) {
            Toast.makeText(context, "Error contacting API: $e", Toast.LENGTH_SHORT).show()
            Log.e(tag, "Error getting autocomplete prediction API call", e)
        }
        // Null tells performFiltering to report zero results.
        return null
    }
}
