/*
 * Static helpers that mostly join strings, or append pieces to a caller's StringBuilder and return
 * its full contents. Thin wrappers cover indexed JSON-scanner reads, a Glide center-crop option,
 * an Observable range filter, emitting a method instruction and logging. The methods share no
 * state, so they can be called in any order. LogFileWriter uses appendAll to build log paths and
 * newBuilder to build log lines.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.asm.MethodWriter;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.api.filter.IntRange;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Reads at the sum of the three offsets, so 2, 3 and 1 read index 6; the JSONLexerBase
     * overload below does the same.
     */
    public static char charAt(int i, int i2, int _int, JSONScanner scanner) {
        return scanner.charAt(i + i2 + _int);
    }

    /**
     * Linear remap: value 5, from 1, scale 2 and offset 3 give (5-1)*2+3 = 11.
     */
    public static float scaleValue(float value, float from, float scale, float offset) {
        return (value - from) * scale + offset;
    }

    /**
     * The list gets the builder's entire contents, including anything it held before; the returned
     * i + _int does not depend on the text.
     */
    public static int appendFormatted(String format, Object[] args, StringBuilder builder, String suffix, List arrayList, int _int, int i) {
        builder.append(String.format(format, args));
        builder.append(suffix);
        arrayList.add(builder.toString());
        return i + _int;

    }

    public static BaseRequestOptions centerCropOptions() {
        return new RequestOptions().centerCrop();
    }

    public static char charAt(int _int, int i, int len, JSONLexerBase base) {
        return base.charAt(_int + i + len);
    }

    /**
     * Which items pass is decided by the IntRange built from min and max.
     */
    public static Observable withSize(int min, int max, Observable observable) {
        return observable.filter(new IntRange(min, max));
    }

    public static String appendLayoutInfo(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(recyclerView.getLayoutManager());
        return stringBuilder.toString();
    }

    /**
     * Appends the class's simple name twice, once before s and once before s2.
     */
    public static String appendClassNames(Class cls, StringBuilder stringBuilder, String s, String s2) {
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append(s);
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append(s2);
        return stringBuilder.toString();
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String concatFragment(String str, Fragment fragment, String s) {
        return str + fragment + s;
    }

    public static String concatObject(String x0, Object x1) {
        return x0 + x1;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatType(String x0, Type x1) {
        return x0 + x1;
    }

    /**
     * Returns everything in the builder, not only a plus b.
     */
    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String s) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(s);
        return stringBuilder.toString();
    }

    /**
     * The returned builder is new and empty, unrelated to the writer.
     */
    public static StringBuilder writeMethodInsn(MethodWriter mw, int opcode, String owner, String name, String desc) {
        mw.visitMethodInsn(opcode, owner, name, desc);
        return new StringBuilder();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderWith(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The tag comes last; prefix and value are joined, so "count=" and 3 log "count=3".
     */
    public static void logDebug(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logVerbose(String prefix, Fragment fragment, String tag) {
        Log.v(tag, prefix + fragment);
    }
}
