/*
 * Rebuilds the host fragment's group order participant list from its order database and shows it.
 * onPreExecute shows a loading dialog. doInBackground fills host.participantDetails with the
 * participants that match status and attaches each one's ordered items. onPostExecute binds a new
 * GroupOrderListAdapter or shows an error toast, then dismisses the dialog. The task works only on
 * the host's fields, so the lists are written on the worker thread and read on the main thread.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.widget.Toast;

import com.quarinix.android.baseobject.GOParticipantOrderItems;

import app.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Loads the group order participants for {@link #status} and their ordered items.
 * On success, shows them through a {@link GroupOrderFragment2.GroupOrderListAdapter}.
 */
public final class LoadParticipantOrdersTask extends AsyncTask {
	public final GroupOrderFragment2 host;
	public final String status;

	public LoadParticipantOrdersTask(GroupOrderFragment2 ctx, String status0){
		host = ctx;
		status = status0;
	}
	@Override
	public final Object doInBackground(Object[] objects) {
		
		try{
			host.participantDetails.clear();
			host.participantDetails = host.orderDb.getParticipantDetailsBasedOnStatus(status);
			for(int i=0;i<host.participantDetails.size();i++)
	     	 {
				// Each participant's item list is cleared first, then refilled with the items
				// fetched for its id.
				host.participantDetails.get(i).get_goParticipantOrderItemsFields().clear();
				host.participantItems = host.orderDb.getParticipantsOrderedItemsBasedOnStatus(host.participantDetails.get(i).getPId());
				for(int j=0;j<host.participantItems.size();j++)
				{
					host.participantDetails.get(i).get_goParticipantOrderItemsFields().add(host.participantItems.get(j));
				}
				// orderItemsCache is scratch space: it holds one wrapper around the same items, is
				// copied into a new list for the participant, and is then cleared so the next
				// participant starts empty.
				GOParticipantOrderItems goParticipantOrderItems = new GOParticipantOrderItems();
				goParticipantOrderItems.setGoParticipantOrderItemsFields(host.participantItems);
				host.orderItemsCache.add(goParticipantOrderItems);
				
				host.participantDetails.get(i).set_goParticipantOrderItems(new ArrayList<GOParticipantOrderItems>(host.orderItemsCache));
				
				host.orderItemsCache.clear();

	     	 }
		}catch(Exception e){
			host.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			 // Any exception returns "0", which onPostExecute reports with an Error toast;
			 // participants handled before the failure keep their items.
			 return "0";
		 }
		
		return "1";
	}
	
	@Override
	public final void onPostExecute(Object objects) {
		super.onPostExecute((String)objects);
		if(((String)objects).equalsIgnoreCase("1")){

			// Both branches attach a fresh adapter; an empty result also shows a List is Empty
			// toast.
			if (!host.participantDetails.isEmpty()) {
			
				GroupOrderFragment2.GroupOrderListAdapter groupOrderListAdapter7 = host.new GroupOrderListAdapter();
				host.listView.setAdapter(groupOrderListAdapter7);

			}else {
				Toast.makeText(host.getActivity(), "List is Empty", Toast.LENGTH_SHORT).show();
				GroupOrderFragment2.GroupOrderListAdapter groupOrderListAdapter2 = host.new GroupOrderListAdapter();
				host.listView.setAdapter(groupOrderListAdapter2);
			}
		}else{
			Toast.makeText(host.getActivity(), "Error", Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed on every path, matching the show in onPreExecute.
		host.progressDialog.dismiss();
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		host.progressDialog = LoadingDialog.obtain(host.getActivity());
		host.progressDialog.show();
	}

}
