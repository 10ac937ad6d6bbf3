/*
 * Drives a two-level region picker: the top level lists provinces, and choosing one reloads the
 * list with that province's regions. selectedProvince holds the current level. It is the request
 * parameter for getAddressByParent, it decides which names are leaves, and goBack clears it. A
 * leaf tap reports the province and region through RegionCallback.
 */
package unnamed;

import com.vallenix.tutor.data.register.FillProfileRegion;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiRequester.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class RegionListPresenter extends PagedListPresenter<FillProfileRegion> {

	/**
	 * Top-level names treated as leaves; picking one ends selection at once, with that name used
	 * as both province and region.
	 */
	private static final String[] directCities = {"北京市" ,"上海市" ,"天津市" ,"重庆市"};
	private UserAccountApi loader;
	private RegionCallback callback;
	private String selectedProvince;

	public RegionListPresenter() {
		this.loader = new UserAccountApi(this);
		// A placeholder from ProxyFactory, used until the fragment calls setCallback.
		this.callback = (RegionCallback) ProxyFactory.create(RegionCallback.class);
		this.selectedProvince = "";
	}

	public void setCallback(RegionCallback callback) {
		this.callback = callback;
	}

	@Override
	protected ListParser<FillProfileRegion> parser() {
		return new ListParser<FillProfileRegion>() {
			@Override
			public List<FillProfileRegion> parse(JsonElement json) {
				List<FillProfileRegion> dataList = new ArrayList<FillProfileRegion>();
				if (json != null) {
					List<String> list = JsonUtils.listFromJson(json, new TypeToken<List<String>>() {
					}.getType());
					if ((list != null) && (list.size() > 0)) {
						for (int i = 0; i < list.size(); i++) {
							FillProfileRegion region = new FillProfileRegion();
							String name = list.get(i);
							region.setName(name);
							// Leaf status is fixed at parse time from the value selectedProvince
							// has then.
							region.setLeaf(isRegionLeaf(region));
							dataList.add(region);
						}
					}
				}
				return dataList;
			}
		};
	}

	private boolean isRegionLeaf(FillProfileRegion region) {
		// At the top level only names found in directCities are leaves; under a chosen province
		// every entry is a leaf.
		if (StringUtils.isEmpty(selectedProvince)) {
			if (directCities != null && directCities.length > 0) {
				for (String direct : directCities) {
					if (direct != null && direct.equals(region.getName())) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	protected void sendRequest(ApiCallback<ApiResponse> callback) {
		// An empty parameter asks for the top level; otherwise the selected province's children
		// are requested.
		String param = "";
		if (!StringUtils.isEmpty(selectedProvince)) {
			param = selectedProvince;
		}
		loader.getAddressByParent(param, callback);
	}

	public void selectRegion(FillProfileRegion region) {
		if (region != null) {
			// Example: tapping a non-leaf province stores it and reloads, and tapping a region
			// under it then reports (province, region); tapping a direct city at the top level
			// reports (name, name).
			if (!region.isLeaf()) {
				selectedProvince = region.getName();
				this.load();
			} else {
				if (StringUtils.isEmpty(selectedProvince)) {
					selectedProvince = region.getName();
				}
				callback.onRegionSelected(selectedProvince, region.getName());
			}
		}
	}

	public void goBack() {
		// At the top level, back closes the picker with no selection; under a province it returns
		// to the top level and reloads.
		if (StringUtils.isEmpty(selectedProvince)) {
			callback.onFinished(false);
		} else {
			selectedProvince = "";
			this.load();
		}
	}

	public interface RegionCallback<T> {
		void onRegionSelected(String parent, String region);
		void onFinished(boolean isSelected);
	}

}
