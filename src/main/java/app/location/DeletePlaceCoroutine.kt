package app.location

import androidx.lifecycle.viewModelScope
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Deletes every saved place except the one matching placeId, which is selected instead
suspend fun LocationViewModel.deletePlace(placeId: Long) {
    // With no saved list, nothing is deleted or selected.
    val places = savedPlaces.value
    if(places==null)
        return
    else
        for(ps in places){
            // If no place has this osmId, every place is deleted and none selected.
            if(placeId != ps.osmId) {
                repository.placeDao.delete(ps)
            }else{
                selectPlace(ps)
            }
        }
}

// Runs deletePlace in the view model's scope (the form the "clear history" dialog calls)
fun LocationViewModel.launchDeletePlace(placeId: Long): Job =
    viewModelScope.launch { deletePlace(placeId) }
