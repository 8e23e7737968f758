/*
 * Presents bytes stored across several arrays as one `Bytes` value. Entry s of `directory` is
 * segment s's cumulative end offset, and entry `segments.size + s` is where that segment starts in
 * its array. Byte reads, range comparisons, equality, hashing, digests and buffer writes walk the
 * segments in place, with `segment(this, index)` locating the segment that holds an offset.
 * Base64, hex, lowercase, `toString` and `internalArray` first flatten everything into a new
 * contiguous copy. The hash is cached in the inherited `hash` field.
 */
package bytes

import okio.internal.segment
import java.security.MessageDigest
import kotlin.math.min

/**
 * A [Bytes] whose content is spread over several byte arrays. [directory] holds, for each segment,
 * the cumulative end offset of its bytes, followed by each segment's start position in its array.
 */
class SegmentedBytes(
  @Transient val segments: Array<ByteArray>,
  @Transient val directory: IntArray,
) : Bytes(Bytes.EMPTY.data) {
  /**
   * Builds a fresh contiguous `Bytes` on each call, so every delegated operation pays a full copy.
   */
  private fun asBytes() = Bytes(toByteArray())
  override fun base64(): String = asBytes().base64()

  override fun digest(algorithm: String): Bytes {
    val messageDigest = MessageDigest.getInstance(algorithm)
    // Feeds the digest one segment at a time, so the content is never joined into one array.
    forEachSegment { data, offset, byteCount ->
      messageDigest.update(data, offset, byteCount)
    }
    return Bytes(messageDigest.digest())
  }

  /**
   * With segments of 3 and 5 bytes, `directory` is [3, 8, p0, p1] and the size is 8.
   */
  override fun getSize(): Int = directory[segments.size - 1]

  override fun getByte(index: Int): Byte {
    // Throws for any index outside 0 until size.
    checkOffsetAndCount(directory[segments.size - 1].toLong(), index.toLong(), 1)
    val s = segment(this, index)
    // For index 5 in the 3+5 layout, s is 1, segmentOffset is 3 and the array index is 5 - 3 + p1,
    // which is 2 + p1.
    val segmentOffset = if (s == 0) 0 else directory[s - 1]
    val segmentPos = directory[segments.size + s]
    return segments[s][index - segmentOffset + segmentPos]
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int,
  ): Boolean {
    var offset = offset
    var otherOffset = otherOffset
    // Out-of-range requests on either side return false rather than throwing.
    if (offset < 0 || offset > size() - byteCount) return false
    if (otherOffset < 0 || otherOffset > other.size - byteCount) return false
    val endIndex = offset + byteCount
    var s = segment(this, offset)
    while (offset < endIndex) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      // This is the part of the range that lies in segment s. For offset 2 and byteCount 4,
      // endIndex is 6. Segment 0 spans [0,3) and gives min(6,3) - 2 = 1. Segment 1 spans [3,8) and
      // gives min(6,8) - 3 = 3.
      val sizeInSegment = min(endIndex, segmentSize + segmentOffset) - offset
      if (!arrayRangeEquals(
          segments[s],
          segmentPos + (offset - segmentOffset),
          other,
          otherOffset,
          sizeInSegment,
        )
      ) {
        return false
      }
      offset += sizeInSegment
      otherOffset += sizeInSegment
      s++
    }
    return true
  }

  override fun rangeEquals(
    offset: Int,
    other: Bytes,
    otherOffset: Int,
    byteCount: Int,
  ): Boolean {
    var offset = offset
    var otherOffset = otherOffset
    if (offset < 0 || offset > size() - byteCount) return false
    val endIndex = offset + byteCount
    var s = segment(this, offset)
    while (offset < endIndex) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val sizeInSegment = min(endIndex, segmentSize + segmentOffset) - offset
      // Delegates to the other value's byte-array overload, which bounds-checks `otherOffset` and
      // lets the other side be segmented too.
      if (!other.rangeEquals(
          otherOffset,
          segments[s],
          segmentPos + (offset - segmentOffset),
          sizeInSegment,
        )
      ) {
        return false
      }
      offset += sizeInSegment
      otherOffset += sizeInSegment
      s++
    }
    return true
  }

  /**
   * Any `Bytes` with equal size and content is equal, however either side is split into segments.
   */
  override fun equals(other: Any?): Boolean {
    return if (other === this) {
      true
    } else if (other is Bytes && other.size() == size()
      && rangeEquals(0, other, 0, size())) {
      true
    } else {
      false
    }
  }

  /**
   * A cached value of 0 counts as not yet computed. Otherwise the hash starts at 1 and folds in
   * each byte, in order across the segments, times 31.
   */
  override fun hashCode(): Int {
    var result = hash
    if (result != 0) return result
    result = 1
    var s = 0
    var pos = 0
    val segmentsSize = segments.size
    while (s < segmentsSize) {
      val segmentPos = directory[segmentsSize + s]
      val nextSegmentOffset = directory[s]
      val segment = segments[s]
      val segmentSize = nextSegmentOffset - pos
      var i = segmentPos
      val limit = segmentPos + segmentSize
      while (i < limit) {
        // Bytes are added as signed values, so 0xFF contributes -1.
        result = result * 31 + segment[i]
        i++
      }
      pos = nextSegmentOffset
      s++
    }
    hash = result
    return result
  }

  override fun toAsciiLowercase(): Bytes = asBytes().toAsciiLowercase()
  override fun hex(): String = asBytes().hex()
  override fun toByteArray(): ByteArray {
    val result = ByteArray(size())
    var segmentOffset = 0
    // Copies the segments back to back, with `segmentOffset` tracking where the next segment lands
    // in `result`.
    forEachSegment { segment, start, subsize ->
      segment.copyInto(
        destination = result,
        destinationOffset = segmentOffset,
        startIndex = start,
        endIndex = start + subsize,
      )
      segmentOffset += subsize
    }
    return result
  }

  override fun toString(): String = asBytes().toString()

  /**
   * Returns a new copy, never one of the backing arrays.
   */
  override fun internalArray(): ByteArray = toByteArray()

  /**
   * Appends the range to the buffer as segments that point at the existing arrays, so no bytes are
   * copied. They are marked shared and not owned.
   */
  override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
    var offset = offset
    val endIndex = offset + byteCount
    var s = segment(this, offset)
    while (offset < endIndex) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val sizeInSegment = min(endIndex, segmentSize + segmentOffset) - offset
      val pos = segmentPos + (offset - segmentOffset)
      val segment = Segment(
        data = segments[s],
        pos = pos,
        limit = pos + sizeInSegment,
        shared = true,
        owner = false,
      )
      val head = buffer.head
      // An empty buffer gets a one-element circular list. Otherwise the segment is pushed after
      // the tail, which is `head.prev`, so it is appended at the end.
      if (head == null) {
        segment.prev = segment
        segment.next = segment
        buffer.head = segment
      } else {
        head.prev!!.push(segment)
      }
      offset += sizeInSegment
      s++
    }
    // The buffer size is raised once by the whole count after all segments are linked.
    buffer.size += byteCount.toLong()
  }

  /**
   * Passes each segment's array, its start position and its length, where the length is its
   * cumulative end minus the previous segment's end.
   */
  private inline fun forEachSegment(action: (data: ByteArray, offset: Int, byteCount: Int) -> Unit) {
    var s = 0
    var pos = 0
    while (s < segments.size) {
      val segmentPos = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      action(segments[s], segmentPos, nextSegmentOffset - pos)
      pos = nextSegmentOffset
      s++
    }
  }
}
