/*
 * Builds the option list for one profile field (gender, phase, grade, subject or degree) for a
 * paged list, and applies single- or multi-select rules. sendRequest picks the source: gender and
 * degree answer at once with a locally built empty 200 response, while phase, grade and subject
 * share one TeacherVerifyApi call. parser() then picks the matching ListParser, which turns the
 * response into OptionListItems with running indexes. Every builder calls markPreselected, so keys
 * passed to the constructor start selected. Selection changes go out through
 * OnOptionSelectListener, which holds a ProxyFactory-made object until setListener replaces it.
 */
package unnamed;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.data.Degree;
import com.vallenix.tutor.data.lecture.OptionListItem;
import com.vallenix.tutor.data.register.FillProfileOptionSelectType;
import com.vallenix.tutor.data.register.Gender;
import com.vallenix.tutor.data.register.PhaseWithGradeAndSubject;
import com.vallenix.tutor.data.register.ProfileGrade;
import com.vallenix.tutor.data.register.ProfilePhase;
import com.vallenix.tutor.data.register.ProfileSubject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiRequester.ApiCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FillProfileOptionList extends PagedListPresenter<OptionListItem>
{
	private static final String[] MALE_FEMALE_LABELS = { "男", "女" };
	
	/**
	 * Must be non-null by the time parser() or sendRequest() runs, because switching on a null
	 * enum throws NullPointerException.
	 */
	private FillProfileOptionSelectType selectType;
	private OnOptionSelectListener listener = ProxyFactory.create(OnOptionSelectListener.class);
	/**
	 * The empty default makes markPreselected return at once when the caller passes no keys.
	 */
	private String[] selectedKeys = new String[]{};	
	private boolean singleSelect = true;
	private TeacherVerifyApi dataLoader = new TeacherVerifyApi(this);
	/**
	 * Read by the grade and subject sources through StudyPhase.fromString to filter the server
	 * data.
	 */
	private String phaseName;

	public FillProfileOptionList(FillProfileOptionSelectType selectType,String[] selectedKeys,String phaseName, boolean singleSelect)
	{
		super();
		if (selectType != null)
		{
			this.selectType = selectType;
		}
		if (selectedKeys != null)
		{
			this.selectedKeys = selectedKeys;
		}
		this.phaseName = phaseName;
		this.singleSelect = singleSelect;
	}
	
	public void setListener(OnOptionSelectListener listener) {
		this.listener = listener;
	}
	
	// 加载数据源
	@Override
	protected ListParser<OptionListItem> parser()
	{
		ListParser<OptionListItem> result;
		// Any type without a case here, such as UNKNOWN, gets a parser that always yields an empty
		// list.
		switch (selectType)
		{
			case GENDER:
				result = createGenderSource();
				break;
			case PHASE:
				result = createPhaseSource();
				break;
			case GRADE: 
				result = createGradeSource();
				break;
			case SUBJECT:
				result = createSubjectSource();
				break;
			case DEGREE:
				result = createDegreeSource();
				break;
			default:
				result = createEmptySource();
				break;
		}
		return result;
	}

	private ListParser<OptionListItem> createEmptySource()
	{
		return new ListParser<OptionListItem>()
		{

			@Override
			public List<OptionListItem> parse(JsonElement json)
			{
				return new LinkedList<OptionListItem>();
			}
		};
	}

	private ApiResponse createEmptyResponse()
	{
		ApiResponse result = new ApiResponse();
		result.data = new JsonObject();
		result.statusCode = 200;
		return result;
	}

	@Override
	protected void sendRequest(ApiCallback<ApiResponse> callback)
	{
		switch (selectType)
		{
			case GENDER:
				// Gender options come from the Gender enum, so the callback gets an empty response
				// instead of a network call.
				callback.onSuccess(null, createEmptyResponse());
				break;
			case PHASE:
			case GRADE:
			case SUBJECT:
				// One request serves all three types; each parser picks out its own part of the
				// same response.
				dataLoader.getAvailablePhaseGradesSubjects(callback);
				break;
			case DEGREE:
				callback.onSuccess(null, createEmptyResponse());
			default:
				break;
		}
	}
	
	//性别
	private ListParser<OptionListItem> createGenderSource()
	{
		return new ListParser<OptionListItem>()
		{
			@Override
			public List<OptionListItem> parse(JsonElement defaultValue)
			{
				int index = 0;

				List<OptionListItem> result = new ArrayList<OptionListItem>();
				for (Gender gender : Gender.values())
				{
					// Gender.unknown is skipped; index only counts added items, so indexes stay 0,
					// 1 with no gap.
					if (gender != null && gender != Gender.unknown)
					{
						OptionListItem item = new OptionListItem();
						item.setIndex(index);
						item.setKey(gender.name());
						item.setName(gender.getValue());
						
						markPreselected(item);
						
						result.add(item);
						index++;
					}
				}
				return result;
			}
		};
	}

	
	//学段
	private ListParser<OptionListItem> createPhaseSource()
	{
		return new ListParser<OptionListItem>()
		{
			@Override
			public List<OptionListItem> parse(JsonElement defaultValue)
			{
				int index = 0;
					
				List<OptionListItem> result = new ArrayList<OptionListItem>();

				//如果为空
				if (defaultValue == null)
				{
					// A null payload yields an empty list rather than an exception.
					return result;
				}
				
				List<PhaseWithGradeAndSubject> phaseWithGradeAndSubject = (List<PhaseWithGradeAndSubject>) JsonUtils.<PhaseWithGradeAndSubject>listFromJson(defaultValue, new TypeToken<List<PhaseWithGradeAndSubject>>(){}.getType());
				if (phaseWithGradeAndSubject != null && phaseWithGradeAndSubject.size() != 0)
				{
					for (PhaseWithGradeAndSubject item : phaseWithGradeAndSubject)
					{
					
						if (item == null)
						{
							continue;
						}
						
						ProfilePhase phaseItem = item.getPhase();
						if (phaseItem != null)
						{
							OptionListItem returnItem = new OptionListItem();
							
							returnItem.setIndex(index);
							// The phase id is the key in decimal, e.g. id 3 gives "3", which is
							// what selectedKeys must contain to preselect it.
							returnItem.setKey(Integer.toString(phaseItem.getId()));
							returnItem.setName(phaseItem.getShowName());
							markPreselected(returnItem);
							result.add(returnItem);
							index++;
						}
					}
				}
				return result;
			}
		};
	}

	
	
	private ListParser<OptionListItem> createGradeSource()
	{
		return new ListParser<OptionListItem>()
		{
			@Override
			public List<OptionListItem> parse(JsonElement defaultValue)
			{
				int index = 0;
					
				List<OptionListItem> result = new ArrayList<OptionListItem>();
				
				//如果为空
				if (defaultValue == null)
				{
					return result;
				}

				//首先检查phaseName是否合法
				StudyPhase phase = StudyPhase.fromString(phaseName);
				// A phase name that fromString cannot map gives no grades at all.
				if (phase == StudyPhase.none)
				{
					return result;
				}
				
				List<PhaseWithGradeAndSubject> phaseWithGradeAndSubject = (List<PhaseWithGradeAndSubject>) JsonUtils.<PhaseWithGradeAndSubject>listFromJson(defaultValue, new TypeToken<List<PhaseWithGradeAndSubject>>(){}.getType());
				if (phaseWithGradeAndSubject != null && phaseWithGradeAndSubject.size() != 0)
				{
					for (PhaseWithGradeAndSubject item : phaseWithGradeAndSubject)
					{
					
						if (item == null)
						{
							continue;
						}
						
						//只检测对应的phase是否匹配
						ProfilePhase phaseItem = item.getPhase();
						// Only entries for the requested phase are used; all others are skipped.
						if (phaseItem == null || phaseItem.getStudyPhase() != phase)
						{
							continue;
						}
						
						// 有可选年级的情况
						if (phase == StudyPhase.xiaoxue || phase == StudyPhase.chuzhong)
						{
							List<ProfileGrade> grades = item.getGrades();
							if (grades == null || grades.size() == 0)
							{
								continue;
							}
							
							for (ProfileGrade grade : grades)
							{
								if (grade != null)
								{
									OptionListItem returnItem = new OptionListItem();
									
									returnItem.setIndex(index);
									returnItem.setKey(Integer.toString(grade.getId()));
									returnItem.setName(grade.getName());

									markPreselected(returnItem);
									result.add(returnItem);
									index++;
								}
							}
							
							
						}
						else if (phase == StudyPhase.gaozhong) 
						{
							//高中：高中同步、高考总复习
							{
								OptionListItem returnItem = new OptionListItem();
								
								// Fixed indexes 0 and 1 and fixed keys from ProfileGrade.GAO1 and
								// GAO3, ignoring the server's grade list for this phase.
								returnItem.setIndex(0);
								returnItem.setKey(String.valueOf(ProfileGrade.GAO1));
								returnItem.setName("高中同步（面向高一、高二）");
								markPreselected(returnItem);
								result.add(returnItem);
							}
							{
								OptionListItem returnItem = new OptionListItem();
								returnItem.setIndex(1);
								returnItem.setKey(String.valueOf(ProfileGrade.GAO3));
								returnItem.setName("高考总复习");
								markPreselected(returnItem);
								result.add(returnItem);
							}
							
						}
					}
				}
				return result;
			}
		};
	}

	
	private ListParser<OptionListItem> createSubjectSource()
	{
		return new ListParser<OptionListItem>()
		{
			@Override
			public List<OptionListItem> parse(JsonElement defaultValue)
			{
				int index = 0;
					
				List<OptionListItem> result = new ArrayList<OptionListItem>();
				
				
				//如果为空
				if (defaultValue == null)
				{
					return result;
				}

				//首先检查phaseName是否合法
				StudyPhase phase = StudyPhase.fromString(phaseName);
				if (phase == StudyPhase.none)
				{
					return result;
				}
				
				List<PhaseWithGradeAndSubject> phaseWithGradeAndSubject = (List<PhaseWithGradeAndSubject>) JsonUtils.<PhaseWithGradeAndSubject>listFromJson(defaultValue, new TypeToken<List<PhaseWithGradeAndSubject>>(){}.getType());
				if (phaseWithGradeAndSubject != null && phaseWithGradeAndSubject.size() != 0)
				{
					for (PhaseWithGradeAndSubject item : phaseWithGradeAndSubject)
					{
					
						if (item == null)
						{
							continue;
						}
						
						//只检测对应的phase是否匹配,此时不用检查grade
						ProfilePhase phaseItem = item.getPhase();
						if (phaseItem == null || phaseItem.getStudyPhase() != phase)
						{
							continue;
						}
						
						List<ProfileSubject> subjects = item.getSubjects();
						if (subjects == null || subjects.size() == 0)
						{
							continue;
						}
							
						
						for (ProfileSubject subject : subjects)
						{
							if (subject != null)
							{
								OptionListItem returnItem = new OptionListItem();
								
								returnItem.setIndex(index);
								// Subjects are keyed by prefix, not id, so preselected keys for
								// this type must be prefixes.
								returnItem.setKey(subject.getPrefix());
								returnItem.setName(subject.getName());
								
								markPreselected(returnItem);
								
								result.add(returnItem);
								
								index++;
							}
						}
					}
				}
				return result;
			}
		};
	}
	
	
	public void toggleItem(OptionListItem item)
	{
		if (singleSelect)
		{
			selectSingle(item);
		} 
		else
		{
			toggleMulti(item);
		}
	}

	private void toggleMulti(OptionListItem item)
	{
		// Multi mode flips just this item and reports it; other items keep their state.
		item.setSelected(!item.isSelected());
		listener.onOptionSelected(item);
	}
	
	public void selectSingle(OptionListItem selectedItem) {
		// Clearing runs before marking so the listener's clear cannot undo this item; onConfirm
		// then ends the selection at once.
		listener.onSelectionCleared();
		selectedItem.setSelected(true);
		listener.onConfirm();
	}

	private void markPreselected(OptionListItem item)
	{
		if (this.selectedKeys == null || this.selectedKeys.length == 0)
		{
			return ;
		}
		
		String keyString = item.getKey();
		for (String selectedKey : selectedKeys)
		{
			// Entries of selectedKeys must be non-null; an item with a null key never matches,
			// since equals(null) is false.
			if (selectedKey.equals(keyString))
			{
				item.setSelected(true);
			}
		}
	}
	
	public boolean isSingleSelect()
	{
		return singleSelect;
	}

	
	//informing other pages for the selection status
	public interface OnOptionSelectListener<T>
	{
		public void onOptionSelected(OptionListItem item);
		public void onSelectionCleared();
		public void onConfirm();
	}

	
	//创建学历列表
	  public ListParser<OptionListItem> createDegreeSource()
	    {
		  return new ListParser<OptionListItem>()
			{
		  	@Override
		  	public List<OptionListItem> parse(JsonElement defaultValue)
		  	{
		  		int index = 0;
		  		List<OptionListItem> result = new ArrayList<OptionListItem>();
		  		//倒序排列
		  		Degree[] degrees = Degree.values();
		  		// Walks Degree.values() backwards, so the last declared degree gets index 0.
		  		for (int i = degrees.length - 1; i >= 0; i--) {
					Degree degree = degrees[i];
					if (degree != null) {
						OptionListItem item = new OptionListItem();
						item.setIndex(index);
						item.setKey(degree.toVO());
						item.setName(Degree.getDegreeDesc(degree));

						markPreselected(item);

						result.add(item);
						index++;
					}
				}
		  		return result;
		  	}
		  	};
	    }
}
