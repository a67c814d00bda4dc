/*
 * Interface that holds the ToolId value class and three integer code tables. ToolIds sort by
 * ascending priority, but they are equal and hash alike only when both tool id and native id
 * match. As a result, ordering and equality can disagree.
 */
package text.symbols;

import java.util.Arrays;

public interface SpecialCodes {
	final class ToolId implements Comparable {
		public int toolId;
		public int nativeId;
		public int priority;
		
		public ToolId (int toolId, int nativeId, int priority) {
			this.toolId = 0;
			this.nativeId = 0;
			this.priority = 0;
			this.toolId = toolId;
			this.nativeId = nativeId;
			this.priority = priority;
			contains (toolId, ranges);
			contains (toolId, singleCodes);
			contains (toolId, extraCodes);
		}
		
		public final boolean contains (int value, int [] codes) {
			// Linear scan of the array; an empty array returns false.
			for (int code : codes) {
				if (code == value) return true;
			}
			return false;
		}
		
		@Override
		public final int compareTo (Object other) {
			ToolId toolID = (ToolId) other;
			// Sorts by ascending priority: priorities 3 and 5 give -2, so the first comes before
			// the second. Equal priorities give 0 even when the ids differ.
			return priority - toolID.priority;
		}
		
		@Override
		public final boolean equals (Object obj) {
			// Comparing exact classes rejects null and any other type before the cast.
			if (obj == null || ToolId.class != obj.getClass ()) return false;
			ToolId toolID = (ToolId) obj;
			return (toolID.toolId == this.toolId) && (toolID.nativeId == this.nativeId);
		}
		
		@Override
		public final int hashCode () {
			int [] codes = {this.toolId, this.nativeId};
			// Hashes the same two fields that equals compares. Example: ids 5 and 7 give
			// 31*(31*1+5)+7 = 1123.
			return Arrays.hashCode (codes);
		}
		
		public String toString () {
			return new StringBuilder ("ID{toolID=")
					.append (this.toolId)
					.append (", nativeID=").append (this.nativeId)
					.append (", priority=")
					.append (this.priority).append ('}').toString ();
		}
	}
	
	@Deprecated
	int [] ranges  = new int [] {0x2000, 0x2030, 0x2011, 0x2010, 0x2031, 0x2020, 0x2042, 0x2021, 0x2040, 0x2041, 0x2101};
	@Deprecated
	int [] singleCodes = new int [] {0x2101,};
	@Deprecated
	int [] extraCodes  = new int [] {0xA011,};
}
