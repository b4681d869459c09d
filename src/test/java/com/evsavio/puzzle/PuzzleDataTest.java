package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The puzzle progress JSON (completed count, three-star ids as ":3:7") and the merge of a local
 * and a cloud copy.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleDataTest {

    private static PuzzleData parse(String json) {
        PuzzleData data = new PuzzleData();
        data.loadFromString(json);
        return data;
    }

    @Test
    public void threeStarIdsAreKeptOnceAndOnlyVersion11Loads() throws Exception {
        PuzzleData data = new PuzzleData();
        data.addThreeStarLevel(new PuzzleLevel(3, 3, 3, "foto/03.jpg"));
        data.addThreeStarLevel(new PuzzleLevel(12, 4, 4, "foto/12.jpg"));
        data.addThreeStarLevel(new PuzzleLevel(3, 3, 3, "foto/03.jpg"));
        assertEquals(":3:12", data.toJson().getString("3StarCompletedLevels"));

        // Another version, or text that is not JSON, leaves the data as it was.
        data.loadFromString("{\"version\":\"1.0\",\"completedLevels\":9,\"3StarCompletedLevels\":\":5\"}");
        data.loadFromString("{broken");
        assertEquals(0, data.getCompletedLevels());
        assertEquals(Arrays.asList(3, 12), data.getThreeStarLevels());
    }

    @Test
    public void mergeKeepsTheHigherCountAndAllThreeStarIds() {
        // The cloud's higher count: CloudTest.
        PuzzleData local = parse("{\"version\":\"1.1\",\"completedLevels\":6,\"3StarCompletedLevels\":\":3:7\"}");
        PuzzleData cloud = parse("{\"version\":\"1.1\",\"completedLevels\":4,\"3StarCompletedLevels\":\":7:15:2\"}");

        PuzzleData merged = PuzzleData.mergeData(local, cloud);
        assertEquals(6, merged.getCompletedLevels());
        assertEquals(Arrays.asList(3, 7, 15, 2), merged.getThreeStarLevels());
    }
}
