/*
 * A live message whose body is two ints: the page index to insert after, then the inserted page
 * type's int code, read and written in that same order.
 */
package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A page the teacher inserts after a keynote page (its index), of an InsertedPageType.
 */
public class InsertPageMessage extends LiveMessage {
    private int afterPage;
    private CommonEnum.InsertedPageType pageType = CommonEnum.InsertedPageType.BLANK_PAGE;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.INSERT_PAGE_AFTER;
    }

    public int getAfterPage() {
        return afterPage;
    }

    public CommonEnum.InsertedPageType getPageType() {
        return pageType;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        afterPage = in.readInt();
        CommonEnum.InsertedPageType type = CommonEnum.InsertedPageType.fromInt(in.readInt());
        // A code that fromInt does not map gives null, so an unknown type falls back to a blank
        // page and never leaves the field null.
        pageType = type == null ? CommonEnum.InsertedPageType.BLANK_PAGE : type;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(afterPage);
        out.writeInt(pageType.toInt());
    }
}
