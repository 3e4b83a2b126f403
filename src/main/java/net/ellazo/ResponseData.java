/*
 * Nests two read-only views: a finish record with status code, description and statistics, and a
 * received chunk.
 */
package net.ellazo;

import anetwork.channel.statist.StatisticData;

public class ResponseData {
    public interface FinishInfo {

        /** 获取码 int */
        public int getStatusCode();

        /** 获取描述 */
        public String getDesc();

        /** 获取统计数据 */
        public StatisticData getStatisticData();

    }

    /**
     * The payload is the getSize bytes of getData starting at getOffset.
     */
    public interface ChunkInfo {


        /** byte 流内容 */
        byte[] getData();

        /** 数组偏移*/
        int getOffset();
        /** 数组大小*/
        int getSize();

        /** 序列位置 */
        public int getIndex();

        /** 描述 */
        public String getDesc();

    }

}
