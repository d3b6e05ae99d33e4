package util.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.AbstractList;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void listOfWritesThroughAndSharesTheEmptyList() {
        Object[] elements = {"a", "b"};
        List list = ListsKt.listOf(elements);
        elements[1] = "c";
        assertEquals(Arrays.asList("a", "c"), list);
        assertSame(ListsKt.listOf(), ListsKt.listOf());
        assertTrue(ListsKt.listOf().isEmpty());
    }

    @Test
    public void mapCapacityFitsTheEntriesUnderTheLoadFactor() {
        assertEquals(-1, MapUtilsKt.mapCapacity(-1));
        assertEquals(3, MapUtilsKt.mapCapacity(2));
        assertEquals(17, MapUtilsKt.mapCapacity(12));
        assertEquals(Integer.MAX_VALUE, MapUtilsKt.mapCapacity(1 << 30));
    }

    @Test
    public void toMapAndSingleEntryMap() {
        assertSame(MapUtilsKt.toMap(new ArrayList()), MapUtilsKt.toMap(new ArrayList()));
        Map one = MapUtilsKt.toMap(new ArrayList(Arrays.asList(new Pair("k", 1))));
        assertEquals(Map.of("k", 1), one);
        assertThrows(UnsupportedOperationException.class, () -> one.put("x", 2));

        Map several = MapUtilsKt.toMap(new ArrayList(Arrays.asList(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3))));
        assertEquals("{a=3, b=2}", several.toString());
        assertEquals(Map.of("a", 3), MapUtilsKt.singleEntryMap(several));
    }

    @Test
    public void joinToAppendsEachKindOfElement() {
        StringBuilder plain = new StringBuilder();
        CollectionJoinKt.joinTo(Arrays.asList("text", 'c', null, 42), plain, ", ", "[", "]", "...", null);
        assertEquals("[text, c, null, 42]", plain.toString());
        StringBuilder transformed = new StringBuilder();
        CollectionJoinKt.joinTo(Arrays.asList(1, 2), transformed, "-", "<", ">", "...", element -> "#" + element);
        assertEquals("<#1-#2>", transformed.toString());
    }

    @Test
    public void subListViewIsAWindowWithBounds() {
        AbstractList<Object> source = new AbstractList<Object>() {
            public int getSize() {
                return 5;
            }

            public Object get(int index) {
                return index * 10;
            }
        };
        SubListView window = new SubListView(source, 2, 4);
        assertEquals(Arrays.asList(20, 30), window);
        assertThrows(IndexOutOfBoundsException.class, () -> window.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> window.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> new SubListView(source, 3, 6));
        assertThrows(IllegalArgumentException.class, () -> new SubListView(source, 4, 3));
    }

    @Test
    public void arrayCopiesContainsAndJoinedBytes() throws Exception {
        int[] ints = new int[3];
        ArrayUtilsKt.copyIntRange(1, 2, 4, new int[]{0, 1, 2, 3}, ints);
        assertArrayEquals(new int[]{0, 2, 3}, ints);
        Object[] objects = new Object[3];
        ArrayUtilsKt.copyObjectRange(new Object[]{"a", "b", "c"}, objects, 1, 0, 2);
        assertArrayEquals(new Object[]{null, "a", "b"}, objects);
        ArrayUtilsKt.copyObjectRangeDefault(new Object[]{"x", "y", "z"}, objects, 2, 2, 4);
        assertArrayEquals(new Object[]{"x", "y", "b"}, objects);
        ArrayUtilsKt.copyObjectRangeDefault(new Object[]{"x", "y", "z"}, objects, 2, 3, 0);
        assertArrayEquals(new Object[]{"z", "y", "b"}, objects);

        assertTrue(ArrayUtilsKt.contains(new Object[]{"a", null}, null));
        assertFalse(ArrayUtilsKt.contains(new Object[]{"a"}, null));
        assertTrue(ArrayUtilsKt.contains(new Object[]{null, new String("a")}, "a"));
        assertFalse(ArrayUtilsKt.contains(new Object[]{null, "a"}, "b"));

        assertEquals("[1][-2]", ArrayUtilsKt.joinBytesToString(new byte[]{1, -2}, value -> "[" + value + "]"));
        assertEquals("", ArrayUtilsKt.joinBytesToString(new byte[0], value -> "?"));
    }
}
