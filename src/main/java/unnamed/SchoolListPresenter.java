/*
 * Feeds a school search list from a keyword. With an empty keyword no request is made: sendRequest
 * answers at once with a built success response, and the matching parser returns an empty list.
 * With a keyword, suggestSchools is queried, and the parser keeps up to nine schools and then
 * appends a fixed extra entry. setKeyword stores the keyword and reloads.
 */
package unnamed;

import com.vallenix.tutor.common.data.School;
import com.vallenix.tutor.data.register.FillProfileSchool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiRequester.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class SchoolListPresenter extends PagedListPresenter<FillProfileSchool> {

	private TeacherVerifyApi loader;
	private SchoolCallback callback;
	private String keyword;

	public SchoolListPresenter() {
		this.loader = new TeacherVerifyApi(this);
		this.callback = (SchoolCallback) ProxyFactory.create(SchoolCallback.class);
		this.keyword = "";
	}

	public void setCallback(SchoolCallback callback) {
		this.callback = callback;
	}

	@Override
	protected ListParser<FillProfileSchool> parser() {
		// The parser is chosen from keyword as it is when parser() is called, matching the branch
		// sendRequest takes.
		if (StringUtils.isEmpty(keyword)) {
			return new ListParser<FillProfileSchool>() {
				@Override
				public List<FillProfileSchool> parse(JsonElement json) {
					List<FillProfileSchool> dataList = new ArrayList<FillProfileSchool>();
					return dataList;
				}
			};
		} else {
			return new ListParser<FillProfileSchool>() {
				@Override
				public List<FillProfileSchool> parse(JsonElement json) {
					List<FillProfileSchool> dataList = new ArrayList<FillProfileSchool>();
					if (json != null) {
						List<School> list = JsonUtils.listFromJson(json, new TypeToken<List<School>>() {
						}.getType());
						// Example: 15 suggestions give 9 schools plus the fixed entry, 10 rows in
						// all; null entries are skipped and do not count toward the 9.
						int maxCount = 9;
						if ((list != null) && (list.size() > 0)) {
							for (int i = 0; i < list.size(); i++) {
								School school = list.get(i);
								if (school != null) {
									FillProfileSchool item = new FillProfileSchool();
									item.setName(school.name);
									dataList.add(item);
									if (dataList.size() >= maxCount) {
										break;
									}
								}
							}
						}
					}
					// Appended even when the search finds nothing, so any non-empty keyword yields
					// at least one row.
					FillProfileSchool item = new FillProfileSchool();
					item.setName("其他学校");
					dataList.add(item);
					return dataList;
				}
			};
		}
	}

	private ApiResponse buildEmptyResponse() {
		ApiResponse empty = new ApiResponse();
		empty.data = new JsonObject();
		// An empty data object with status 200, standing in for a successful reply so the
		// empty-keyword path needs no network call.
		empty.statusCode = 200;
		return empty;
	}

	@Override
	protected void sendRequest(ApiCallback<ApiResponse> callback) {
		if (StringUtils.isEmpty(keyword)) {
			callback.onSuccess(null, buildEmptyResponse());
		} else {
			loader.suggestSchools(this.keyword, callback);
		}

	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		// Every call reloads, which includes each text change forwarded by SelectSchoolFragment.
		this.load();
	}

	public interface SchoolCallback<T> {
	}

}
