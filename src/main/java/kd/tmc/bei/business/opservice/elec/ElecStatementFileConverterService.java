/*
 * For each statement with a non-empty fileurl, converts that file to PDF and stores the returned
 * path in pdfurl; statements without a file keep their pdfurl. All given statements are then
 * written back in one update, changed or not.
 */
package kd.tmc.bei.business.opservice.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.PdfConvertHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 电子对账单文件转换：文件转为 PDF 并记下其路径
 */
public class ElecStatementFileConverterService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject statement : dataEntities) {
            String fileUrl = statement.getString("fileurl");
            if (!EmptyUtil.isEmpty(fileUrl)) {
                statement.set("pdfurl", PdfConvertHelper.convertToPdf(fileUrl));
            }
        }
        SaveServiceHelper.update(dataEntities);
    }
}
