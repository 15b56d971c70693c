package app.datepicker

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.res.ViewIds
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import java.util.Date

/**
 * 단일 날짜 및 시간 선택 컴포저블
 * @param defaultDate 초기 날짜
 * @param isAmPm 오전/오후 선택 허용 여부
 * @param getDate 선택된 날짜 전달 콜백
 * @param addOnDateChangedListener 날짜 변경 리스너
 */
@Composable
fun AppSingleDateAndTimePicker(
    modifier: Modifier = Modifier,
    defaultDate: Date,
    isAmPm: Boolean = false,
    getDate: (Date) -> Unit,
    addOnDateChangedListener: SingleDateAndTimePicker.OnDateChangedListener
) {
    // The factory runs once per view, so defaultDate and isAmPm apply only at creation. update
    // reports the view's current date through getDate after creation and again on recomposition.
    AndroidView(
        factory = { context ->
            // XML 레이아웃 인플레이션
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val datePickerView = layoutInflater
                .inflate(ViewIds.singleDateAndTimePicker, null, false) as SingleDateAndTimePicker
            datePickerView.apply {
                // 초기 날짜 및 설정 적용
                this.setDefaultDate(defaultDate)
                this.setIsAmPm(isAmPm)
                // Only the listener given at creation is ever registered.
                this.addOnDateChangedListener(addOnDateChangedListener)
            }
            datePickerView
        },
        modifier = modifier,
        update = { datePickerView ->
            // 현재 선택된 날짜 콜백
            getDate(datePickerView.date)
        }
    )
}
