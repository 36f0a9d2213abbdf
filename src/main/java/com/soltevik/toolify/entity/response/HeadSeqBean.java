/*
 * Holds two pairs of head and tail sequence numbers, one plain and one for face fusion, and turns
 * each pair into a queue length. The length methods write 0 into a null field as a side effect.
 * After one of them runs, the matching getter returns 0 where it returned null before.
 */
package com.soltevik.toolify.entity.response;

public class HeadSeqBean {
    private Integer headSeq;
    private Integer headSeqFaceFusion;
    private Integer tailSeq;
    private Integer tailSeqFaceFusion;

    public Integer getHeadSeq() {
        return headSeq;
    }

    public Integer getHeadSeqFaceFusion() {
        return headSeqFaceFusion;
    }

    public int getMusicVideoQueueLen() {
        if (headSeqFaceFusion == null) {
            headSeqFaceFusion = 0;
        }
        if (tailSeqFaceFusion == null) {
            tailSeqFaceFusion = 0;
        }
        // sequence numbers wrap around at 10000
        int queueLen = (tailSeqFaceFusion + 10000 - headSeqFaceFusion) % 10000;
        // This is negative only when the numbers fall outside 0 to 9999. For example, head 10005
        // and tail 0 give -5.
        if (queueLen < 0) {
            return 0;
        }
        if (queueLen == 0) {
            return 0;
        }
        // Counts both ends inclusively: head 9998 and tail 2 give (2+10000-9998)%10000 = 4, which
        // is returned as 5. Equal values return 0 above, not 1.
        return 1 + queueLen;
    }

    public int getQueueLen() {
        if (headSeq == null) {
            headSeq = 0;
        }
        if (tailSeq == null) {
            tailSeq = 0;
        }
        // sequence numbers wrap around at 10000
        int queueLen = (tailSeq + 10000 - headSeq) % 10000;
        if (queueLen < 0) {
            return 0;
        }
        if (queueLen == 0) {
            return 0;
        }
        return 1 + queueLen;
    }

    public Integer getTailSeq() {
        return tailSeq;
    }

    public Integer getTailSeqFaceFusion() {
        return tailSeqFaceFusion;
    }

    public void setHeadSeq(Integer headSeq) {
        this.headSeq = headSeq;
    }

    public void setHeadSeqFaceFusion(Integer headSeqFaceFusion) {
        this.headSeqFaceFusion = headSeqFaceFusion;
    }

    public void setTailSeq(Integer tailSeq) {
        this.tailSeq = tailSeq;
    }

    public void setTailSeqFaceFusion(Integer tailSeqFaceFusion) {
        this.tailSeqFaceFusion = tailSeqFaceFusion;
    }
}
